package oracle.adfdt.model;

import java.beans.PropertyVetoException;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.adfdt.model.objects.PageDefinition;

import org.w3c.dom.Document;

/**
 * The page definitions of a context, by full name; each is its own document.
 */
public class PageDefinitionService {
  private final ModelDesignTimeContext mContext;
  private final Map<String, PageDefinition> mPageDefinitions =
    new LinkedHashMap<String, PageDefinition>();

  PageDefinitionService(ModelDesignTimeContext ctx) {
    mContext = ctx;
  }

  /**
   * The page definition with the full name ("com.acme.EmpResources"), made empty if there is none.
   */
  public PageDefinition createPageDefinition(String sFullName) {
    PageDefinition pageDef = findPageDefinition(sFullName);
    if (pageDef == null) {
      pageDef = mContext.createDocument(new PageDefinition(), "executables", "bindings");
      try {
        pageDef.setFullName(sFullName);
      } catch (PropertyVetoException e) {
        throw new IllegalArgumentException(e);
      }
      mPageDefinitions.put(sFullName, pageDef);
    }
    return pageDef;
  }

  public PageDefinition findPageDefinition(String sFullName) {
    return mPageDefinitions.get(sFullName);
  }

  /**
   * The page definition whose document this is, or null.
   */
  public PageDefinition findPageDefinition(Document doc) {
    for (PageDefinition pageDef : mPageDefinitions.values()) {
      if (pageDef.getDocument() == doc) {
        return pageDef;
      }
    }
    return null;
  }

  public void removePageDefinition(String sFullName) {
    mPageDefinitions.remove(sFullName);
  }
}
