/*
 * Owns a caller's transaction manager, its application document and the service that keeps its
 * page definitions, and builds every new document root for a model object. Field initializers run
 * before the constructor body, so the transaction manager already exists when the constructor
 * builds the application through createDocument. PageDefinitionService later calls createDocument
 * for each page definition. createDocument fetches a fresh root element under a transaction, wraps
 * the object around it, ties the object to this context and adds the named groups.
 */
package oracle.adfdt.model;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.BaseElementObject;
import oracle.adfdt.transaction.FetchingTask;
import oracle.adfdt.transaction.TransactionManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The design-time context of a caller: one transaction manager for all its documents, the
 * application file and the page definitions.
 */
public class ModelDesignTimeContext {
  private final TransactionManager mTransactionManager = new TransactionManager();
  private final Application mApplication;
  private final PageDefinitionService mPageDefinitionService = new PageDefinitionService(this);

  public ModelDesignTimeContext() {
    // The groups are added in argument order, so the Application element starts with pageMap, then
    // pageDefinitionUsages, then dataControlUsages.
    mApplication =
      createDocument(new Application(), "pageMap", "pageDefinitionUsages", "dataControlUsages");
    mApplication.setAttribute("id", "DataBindings");
  }

  public TransactionManager getTransactionManager() {
    return mTransactionManager;
  }

  public Application getApplication() {
    return mApplication;
  }

  public PageDefinitionService getPageDefintionService() {
    return mPageDefinitionService;
  }

  /**
   * Makes the object the root of a new document of this context, with the given empty child
   * groups in order.
   */
  <T extends BaseElementObject> T createDocument(final T object, String... groups) {
    FetchingTask task = new FetchingTask() {
        public Object run() {
          try {
            Document doc =
              DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            return doc.appendChild(doc.createElementNS(object.getNameSpaceUrl(),
                                                       object.getXMLElementTag()));
          } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
          }
        }
    };
    // Building the document and appending its root runs as one named fetching task, and the cast
    // holds because run returns what appendChild gave for an Element.
    Element root = (Element)mTransactionManager.fetchUnderTransaction("createDocument", task);
    // The object is wrapped around the root and given this context before the group loop calls
    // findOrCreateChild on it.
    object.initializeFromElement(mTransactionManager, root);
    object.setDesigntimeContext(this);
    for (String sGroup : groups) {
      object.findOrCreateChild(object.getNameSpaceUrl(), sGroup);
    }
    return object;
  }
}
