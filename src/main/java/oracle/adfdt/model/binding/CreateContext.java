package oracle.adfdt.model.binding;

import oracle.adfdt.model.ModelDesignTimeContext;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;

/**
 * What a builder works with: the context, the data control, the page definition and, for a
 * binding, the XML tag of its kind (see DefaultBindingFactory).
 */
public class CreateContext {
  private final ModelDesignTimeContext mDesigntimeContext;
  private final DataControl mDataControl;
  private final PageDefinition mPageDefinition;
  private final String mBindingType;

  /**
   * Kept for the host: no builder here reuses bindings, and the binding editor is the host's.
   */
  private boolean mReuseExistingBinding = true;
  private boolean mDisableBindingEditor = false;

  public CreateContext(ModelDesignTimeContext ctx, DataControl dc, PageDefinition pageDef) {
    this(ctx, dc, pageDef, null);
  }

  public CreateContext(ModelDesignTimeContext ctx, DataControl dc, PageDefinition pageDef,
                       String sBindingType) {
    mDesigntimeContext = ctx;
    mDataControl = dc;
    mPageDefinition = pageDef;
    mBindingType = sBindingType;
  }

  public ModelDesignTimeContext getDesigntimeContext() {
    return mDesigntimeContext;
  }

  public DataControl getDataControl() {
    return mDataControl;
  }

  public PageDefinition getPageDefinition() {
    return mPageDefinition;
  }

  public String getBindingType() {
    return mBindingType;
  }

  public void setReuseExistingBinding(boolean bReuse) {
    mReuseExistingBinding = bReuse;
  }

  public void setDisableBindingEditor(boolean bDisable) {
    mDisableBindingEditor = bDisable;
  }
}
