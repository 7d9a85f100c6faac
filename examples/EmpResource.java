// Example: a caller creates the REST resource definition "Emp" for accessor Emp of the data
// control HRDC, and prints the page definition's and the application's XML.
// Run it as the README says, after the build.

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.adfdt.model.ModelDesignTimeContext;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.webservice.ResourceDefinitionManager;
import oracle.binding.meta.PlainAccessorDefinition;
import oracle.binding.meta.PlainStructureDefinition;

import org.w3c.dom.Document;

public class EmpResource {
  public static void main(String[] args) throws Exception {
    ModelDesignTimeContext ctx = new ModelDesignTimeContext();
    DataControl dc = new DataControl("HRDC", "com.acme.HRDC");
    PlainAccessorDefinition emp =
      new PlainAccessorDefinition("Emp", new PlainStructureDefinition("com.acme.Emp", "Id", "Name"));

    PageDefinition pageDef =
      ResourceDefinitionManager.findOrCreateResourceDef(ctx, dc, emp, "com.acme.Emp", "Emp");

    System.out.println(toXml(pageDef.getDocument()));
    System.out.println(toXml(ctx.getApplication().getDocument()));
  }

  private static String toXml(Document doc) throws Exception {
    Transformer transformer = TransformerFactory.newInstance().newTransformer();
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    StringWriter out = new StringWriter();
    transformer.transform(new DOMSource(doc), new StreamResult(out));
    return out.toString();
  }
}
