package oracle.adfdt.model.webservice;

import oracle.adfdt.model.objects.BaseElementObject;

/**
 * An Accessors/Item of a resource's node definition; its namespace is set after it is made, to
 * the namespace of the node that holds it.
 */
public class CtrlHierTypeAccessorForResource extends BaseElementObject {
  private String mNameSpaceUrl;

  public void setNameSpaceUrl(String sNameSpaceUrl) {
    mNameSpaceUrl = sNameSpaceUrl;
  }

  public String getNameSpaceUrl() {
    return mNameSpaceUrl;
  }

  public String getXMLElementTag() {
    return ResourceDefinitionManager.PNAME_ITEM;
  }
}
