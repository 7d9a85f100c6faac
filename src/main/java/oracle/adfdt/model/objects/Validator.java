package oracle.adfdt.model.objects;

/**
 * A validation bean; the XML tag of its element is the bean name that ValidatorFactory maps.
 */
public abstract class Validator extends BaseElementObject {
  public String getNameSpaceUrl() {
    return ControlBinding.CONTROL_BINDING_XML_NAMESPACE;
  }
}
