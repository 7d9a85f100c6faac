package oracle.adfdt.model.objects;

import oracle.adfdt.transaction.FetchingTask;

import org.w3c.dom.Element;

/**
 * The Properties element of a node or an accessor item, in the namespace it is made with: its
 * SchemaBasedProperties hold the link (ResourceRef) and the row finder key (Key).
 */
public class GenericProperties extends BaseElementObject {
  private final String mNameSpaceUrl;

  public GenericProperties(String sNameSpaceUrl) {
    mNameSpaceUrl = sNameSpaceUrl;
  }

  /**
   * Links to an internal resource: ResourceRef/InternalURLRef[@value].
   */
  public void setInternalURL(String sValue) {
    setAttribute(addSchemaBasedProperty("ResourceRef", "InternalURLRef"), "value", sValue);
  }

  /**
   * Links to an external resource: ResourceRef/ExternalURLRef[@connectionId][@value].
   */
  public void setExternalURL(String sConnectionId, String sValue) {
    Element ref = addSchemaBasedProperty("ResourceRef", "ExternalURLRef");
    setAttribute(ref, "connectionId", sConnectionId);
    setAttribute(ref, "value", sValue);
  }

  /**
   * Key/RowFinder[@value].
   */
  public void setRowfinderKey(String sValue) {
    setAttribute(addSchemaBasedProperty("Key", "RowFinder"), "value", sValue);
  }

  /**
   * Adds the property and its child under SchemaBasedProperties; gives the child.
   */
  private Element addSchemaBasedProperty(final String sProperty, final String sChild) {
    FetchingTask task = new FetchingTask() {
        public Object run() {
          Element schema = findOrCreateChild(getNameSpaceUrl(), "SchemaBasedProperties");
          Element property = getDocument().createElementNS(getNameSpaceUrl(), sProperty);
          schema.appendChild(property);
          return property.appendChild(getDocument().createElementNS(getNameSpaceUrl(), sChild));
        }
    };
    return (Element)getTransactionManager().fetchUnderTransaction("addSchemaBasedProperty", task);
  }

  public String getNameSpaceUrl() {
    return mNameSpaceUrl;
  }

  public String getXMLElementTag() {
    return "Properties";
  }
}
