// Stand-in (see README): a plain structure definition; its name is the last segment of its full name.
package oracle.binding.meta;

import java.util.ArrayList;
import java.util.Collection;

public class PlainStructureDefinition extends PlainNamedDefinition implements StructureDefinition {
  private final String mFullName;
  private final Collection<AttributeDefinition> mAttributes = new ArrayList<AttributeDefinition>();

  public PlainStructureDefinition(String sFullName, String... attrNames) {
    super(sFullName.substring(sFullName.lastIndexOf('.') + 1));
    mFullName = sFullName;
    for (String sAttr : attrNames) {
      mAttributes.add(new PlainAttributeDefinition(sAttr));
    }
  }

  public String getFullName() {
    return mFullName;
  }

  public Collection<AttributeDefinition> getAttributeDefinitions() {
    return mAttributes;
  }
}
