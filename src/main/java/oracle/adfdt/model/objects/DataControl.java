package oracle.adfdt.model.objects;

/**
 * The data control that bindings read from: the id that iterators and method actions record, and
 * the path of its definition. A caller creates one and hands it in.
 */
public class DataControl {
  private final String mId;
  private final String mPath;

  public DataControl(String sId, String sPath) {
    mId = sId;
    mPath = sPath;
  }

  public String getId() {
    return mId;
  }

  public String getPath() {
    return mPath;
  }
}
