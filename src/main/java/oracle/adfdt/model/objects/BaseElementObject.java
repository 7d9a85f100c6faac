/*
 * Gives model objects read and write access to the XML element that backs them. Each operation
 * wraps its DOM work in an anonymous Task or FetchingTask. Edits go to the TransactionManager's
 * runTaskUnderTransaction or fetchUnderTransaction under a name, and reads go to
 * fetchUnderReadLock. initializeFromElement must run first, because the methods that touch the DOM
 * dereference both the manager and the element through getTransactionManager() and getElement().
 * Attribute helpers treat an empty string as absent and parse typed values from their string form.
 * List and map helpers store entries as child elements under a named container element. Children
 * whose namespace differs from this object's get an xmlns declaration before or while they are
 * attached.
 */
package oracle.adfdt.model.objects;

import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;

import javax.xml.XMLConstants;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdt.model.log.LogUtil;
import oracle.adfdt.model.resource.AdfDtRes;
import oracle.adfdt.transaction.FetchingTask;
import oracle.adfdt.transaction.Task;
import oracle.adfdt.transaction.TransactionManager;
import oracle.javatools.icons.OracleIcons;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Declares the transaction manager and the element as its only instance fields; subclasses reach
 * the DOM through these methods rather than touching the element directly.
 */
public abstract class BaseElementObject extends BaseObject implements ElementInterface {
  @Override
  public void initializeFromElement(TransactionManager manager, Element element) {
    // Both fields are set before the DefClass check below, because setAttribute needs the manager
    // to run its task and the element to write to.
    _txnManager = manager;
    _element = element;

    // special case handling of defclass attribute
    String defClass = getDefClassName();
    // Only a def class that differs from the default is written into the element. For example,
    // getDefClassName "X" with default "Y" writes DefClass="X", while "Y" writes nothing.
    if ((defClass != null) && (!defClass.equals(getDefaultDefClassName()))) {
      setAttribute("DefClass", defClass);
    }
  }

  @Override
  public void clearElement() {
    // After this, isNull returns true and getDocument returns null. Methods that call straight
    // through getElement() throw NullPointerException.
    _element = null;
  }

  @Override
  public void copyToElement(Element elem) {
    // Copies each attribute of this element onto elem, keeping its namespace URI and qualified
    // name. Child nodes are not copied, and no transaction task is used.
    NamedNodeMap nnm = this.getElement().getAttributes();
    for (int i = 0; i < nnm.getLength(); i++) {
      Attr attr = (Attr)nnm.item(i);
      elem.setAttributeNS(attr.getNamespaceURI(),
                          attr.getName(),
                          attr.getValue());
    }
  }

  @Override
  public StringBuffer getElementAsBuffer() {
    StringBuffer buffer = new StringBuffer();
    // Starts at level 0, so the root element has no indentation; the text begins with the newline
    // that printNode writes before each element.
    printNode(buffer, this.getElement(), 0);
    return buffer;
  }

  @Override
  public void dumpElementStructure() {
     // Written at FINE level, so the dump appears only when the logger is configured to show that
     // level.
     LogUtil.getLogger().fine("\n-------------------------------------------------------------------------------\n" + getElementAsBuffer().toString());
  }

  @Override
  public final TransactionManager getTransactionManager() {
    return _txnManager;
  }

  @Override
  public final void setTransactionManager(TransactionManager manager) {
    _txnManager = manager;
  }

  @Override
  public void setDefClassName(String sDefClass) {
    // The superclass gets the value before it is normalized, so it keeps the default name as
    // given; only the element copy drops it.
    super.setDefClassName(sDefClass);


    // the default def class is not stored in the element
    if ((sDefClass != null) && (sDefClass.equals(getDefaultDefClassName()))) {
      // A null value makes setAttribute remove any DefClass attribute, so the element never
      // carries the default name.
      sDefClass = null;
    }
    // With no element attached, only the superclass value changes.
    if (getElement() == null) {
      return;
    }

    setAttribute("DefClass", sDefClass);
  }

  @Override
  public void init(final HashMap initValues) {
    // The task below copies only String values into attributes; other value types are skipped. An
    // empty string removes the attribute, following setAttribute's rule.
    super.init(initValues);
    Task task = new Task() {
        public void run() {
          Iterator iter = initValues.keySet().iterator();
          while (iter.hasNext()) {
            String key = (String)iter.next();
            Object val = initValues.get(key);
            if (val instanceof String) {
              setAttribute(key, (String)val);
            }
          }
        }
    };
    // The loop runs as one named task, so all the attribute writes happen inside a single
    // runTaskUnderTransaction call.
    getTransactionManager().runTaskUnderTransaction("init", task);
  }


  @Override
  public final Document getDocument() {
    if (getElement() == null) {
      return null;
    }
    return getElement().getOwnerDocument();
  }

  @Override
  public Element getElement() {
    return _element;
  }

  @Override
  public final Node appendChild(final Node newChild) throws DOMException {
    // A local Task subclass is used so run() can hand the appended node back through a field,
    // since Task.run has no return value.
    class MyTask extends Task {
      protected Node _node;
      public Node getNode() {
        return _node;
      }
      public void run() {

        // When this object has a namespace and the child's differs, the child element declares its
        // own namespace as the default xmlns. Non-element children are attached unchanged.
        if (getNameSpaceUrl() != null &&
            !getNameSpaceUrl().equals(newChild.getNamespaceURI())) {
          if (newChild.getNodeType() == Node.ELEMENT_NODE) {
            ((Element)newChild).setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI,
                                               XMLConstants.XMLNS_ATTRIBUTE,
                                               newChild.getNamespaceURI());
          }
        }
        
        // The node DOM returns here is the child itself; getNode() returns it after the manager
        // has run the task.
        _node = getElement().appendChild(newChild);
      }
    }
    MyTask task = new MyTask();
    getTransactionManager().runTaskUnderTransaction("appendChild", task);
    
    return task.getNode();
  }

  @Override
  public final Node addToParent(final Node parent) {
    FetchingTask task = 
      new FetchingTask() {
        public Object run() {

          // Here this object's own element gets the xmlns declaration, but only when its namespace
          // URL differs from the parent's and the element actually has a namespace URI.
          if (getNameSpaceUrl() != null &&
            !getNameSpaceUrl().equals(parent.getNamespaceURI()) &&
            getElement().getNamespaceURI() != null) {
            getElement().setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI,
                                               XMLConstants.XMLNS_ATTRIBUTE,
                                               getElement().getNamespaceURI());
          }
          
          // DOM appendChild first detaches the element from any current parent, so this also moves
          // an element that is already attached.
          return parent.appendChild(getElement());
        }
      };
      return (Node)getTransactionManager().fetchUnderTransaction("addToParent", task);
    }

  @Override
  public final Node addToParentAsFirstChild(final Node parent) {
    FetchingTask task =
      new FetchingTask() {
        public Object run() {
          // An empty parent has no first child to insert before, so the element is appended
          // instead; either way it ends up first.
          if (parent.hasChildNodes()) {
            return parent.insertBefore(getElement(),parent.getFirstChild());
          } else {
            return parent.appendChild(getElement());
          }
        }
      };
    // Uses the same task name as addToParent, so both kinds of attachment show up under
    // "addToParent".
    return (Node) getTransactionManager().fetchUnderTransaction("addToParent", task);
  }

  @Override
  public final boolean isNull() {
    return (getElement() == null);
  }

  @Override
  public final Node removeFromParent(final Node parent) {
    FetchingTask task =
      new FetchingTask() {
        public Object run() {
          // DOM removeChild throws DOMException when the element is not a child of the given
          // parent.
          return parent.removeChild(getElement());
        }
      };
    return (Node) getTransactionManager().fetchUnderTransaction("removeFromParent", task);
  }

  @Override
  public final NodeList getElementsByTagName(final String sName) {
    FetchingTask task = new FetchingTask() {
            
          public Object run() {
            // The "*" namespace wildcard matches the local name in any namespace. The search
            // covers all descendants, not only direct children, and the returned NodeList is live.
            return getElement().getElementsByTagNameNS("*", sName);
        }
    };
    return (NodeList) getTransactionManager().fetchUnderReadLock(task);
  }

  @Override
  public final NodeList getElementsByTagName(final String sNameSpace, final String sName) {
    FetchingTask task = new FetchingTask() {
            public Object run() {
                // Same search as getElementsByTagNameNS below, but restricted to the given
                // namespace URI.
                return getElement().getElementsByTagNameNS(sNameSpace, sName);
            }
    };
    return (NodeList) getTransactionManager().fetchUnderReadLock(task);
  }

  @Override
  public final NodeList getChildNodes() {
    FetchingTask task = new FetchingTask() {
            public Object run() {
                // The returned list is live, so later DOM edits show up in it.
                return getElement().getChildNodes();
            }
    };
    return (NodeList) getTransactionManager().fetchUnderReadLock(task);
  }

  @Override
  public final void removeAttribute(final String sName) {
    Task task = new Task() {
            public void run() {
                // The null namespace removes only the un-namespaced attribute with this name.
                getElement().removeAttributeNS(null, sName);
            }
    };
    getTransactionManager().runTaskUnderTransaction("removeAttribute", task);
  }

  @Override
  public final boolean hasChildNodes() {
    FetchingTask task = new FetchingTask() {
            public Object run() {
                // The autoboxed Boolean comes back as an Object and is unboxed by the cast in the
                // return.
                return getElement().hasChildNodes();
            }
    };

    // A null result from the manager would make this unboxing throw NullPointerException.
    return (Boolean) getTransactionManager().fetchUnderReadLock(task);

  }
  
  @Override
  public final Node getFirstChild() {
    FetchingTask task = new FetchingTask() {
            public Object run() {
                return getElement().getFirstChild();
            }
    };

    return (Node) getTransactionManager().fetchUnderReadLock(task);

  }

  @Override
  public final void insertBefore(final Node newChild,final Node refChild) {
    Task task = new Task() {
            public void run() {
                // Follows the same namespace-declaration rule as appendChild(Node) before
                // inserting.
                if (getNameSpaceUrl() != null &&
                    !getNameSpaceUrl().equals(newChild.getNamespaceURI())) {
                  if (newChild.getNodeType() == Node.ELEMENT_NODE) {
                    ((Element)newChild).setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI,
                                                       XMLConstants.XMLNS_ATTRIBUTE,
                                                       newChild.getNamespaceURI());
                  }
                }
                // If refChild is null, DOM appends newChild at the end.
                getElement().insertBefore(newChild, refChild);
            }
    };
    getTransactionManager().runTaskUnderTransaction("insertBefore", task);
  }

    @Override
    public final void insertBefore(final BaseElementObject refObject,final BaseElementObject newObject) {
    Task task = new Task() {
            public void run() {
              // The argument order is reversed from the DOM call: newObject is inserted before
              // refObject, under refObject's parent. This object's own element takes no part.
              refObject.getElement().getParentNode().
                insertBefore(newObject.getElement(), refObject.getElement());
            }
    };
    // refObject must already have a parent node; otherwise getParentNode() is null and the task
    // throws NullPointerException.
    getTransactionManager().runTaskUnderTransaction("insertBefore", task);
  }

  @Override
  public final void removeChildNodes() {
    Task task = new Task() {
        public void run() {
          // Delegates to the element-taking overload, which runs its own "removeChildNodes" task
          // nested inside this one.
          removeChildNodes(getElement());
        }
    };

    getTransactionManager().runTaskUnderTransaction("removeChildNodes", task);

  }

  @Override
  public final Document getOwnerDocument() {
    FetchingTask task = new FetchingTask() {
            public Object run() {
                return getElement().getOwnerDocument();
            }
    };

    return (Document) getTransactionManager().fetchUnderReadLock(task);

  }

  @Override
  public final NodeList getElementsByTagNameNS(final String sNameSpace, final String sName) {
    FetchingTask task = new FetchingTask() {
            public Object run() {
                return getElement().getElementsByTagNameNS(sNameSpace, sName);
            }
    };

    return (NodeList) getTransactionManager().fetchUnderReadLock(task);

  }

  @Override
  public final void removeChild(final Node child) {
    Task task = new Task() {
            public void run() {
                // DOM removeChild throws DOMException when child is not a direct child of this
                // element.
                getElement().removeChild(child);
            }
    };

    getTransactionManager().runTaskUnderTransaction("removeChild", task);

  }


  @Override
  public final Node appendChildBefore(ElementInterface newChild, Element before) throws DOMException {
    // A null child is a no-op that returns null rather than throwing.
    if (newChild == null)
      return null;

    // Unlike appendChild(Node), it is the child that records its own namespace, through
    // saveNameSpace, which writes its own URL as the default xmlns. The insert itself is not
    // wrapped in a task here; a null before appends at the end, following DOM insertBefore.
    if ((getNameSpaceUrl() != null) && (!getNameSpaceUrl().equals(newChild.getNameSpaceUrl())))
      newChild.saveNameSpace();

    return getElement().insertBefore(newChild.getElement(), before);
  }

  @Override
  public final Node appendChild(ElementInterface newChild) throws DOMException {
    if (newChild == null){
      return null;
    }
      

    if ((getNameSpaceUrl() != null) && (!getNameSpaceUrl().equals(newChild.getNameSpaceUrl()))) {
      newChild.saveNameSpace();
    }


    // Attachment goes through the child's addToParent, so it runs under the child's transaction
    // manager and may add that method's own xmlns declaration too.
    return newChild.addToParent(getElement());
  }

  @Override
  public String getId() {
    // An empty id attribute reads as null, the same as a missing one.
    return getAttribute("id");
  }

  @Override
  public void setId(final String text) throws PropertyVetoException   {
    Task task = new Task() {
        public void run() {
            try {
                // check the given name contains the allowed characters 
                if ( (text == null) || (text.indexOf(";") != -1) ){
                  throwInvalidIdException(text);
                }
        
                //get the prefix removed version of the name/ID
                int j = text.lastIndexOf('.');
                String sValue = text;
                if (j >= 0){
                  sValue = sValue.substring(j+1, text.length());
                  if (sValue == null || sValue.equals("")) throwInvalidIdException(sValue);
                }
                            
                // The attribute is written only when it changes, so setting the current id again
                // makes no edit.
                if ( getId() == null || (!getId().equals(sValue)) ){
                  setAttribute("id", sValue);
                }
            }
            catch ( Exception e ) {
                // Task.run cannot throw checked exceptions, so anything thrown inside is wrapped
                // here and unwrapped after the manager call.
                throw new RuntimeException( e );
            }
        }
    };

    try {
      getTransactionManager().runTaskUnderTransaction("setId", task);
    } catch (RuntimeException e) {
      // The task can only throw unchecked, so the veto is taken out of its wrapper again.
      if (e.getCause() instanceof PropertyVetoException)
        throw (PropertyVetoException) e.getCause();
      throw e;
    }

  }

  @Override
  public final void removeFromParent() {
    Task task = new Task() {
            public void run() {
              // A detached element has no parent, so the call is then a no-op.
              if (getElement().getParentNode() != null) {
                getElement().getParentNode().removeChild(getElement());
              }
            }
    };
    getTransactionManager().runTaskUnderTransaction("removeFromParent", task);

  }

  @Override
  public final void saveNameSpace() {
    Task task = new Task() {
            public void run() {
              // Declares this object's namespace URL as the element's default xmlns namespace.
              getElement().setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI,
                                          XMLConstants.XMLNS_ATTRIBUTE,
                                          getNameSpaceUrl());
            }
    };
    getTransactionManager().runTaskUnderTransaction("saveNameSpace", task);

  }
    
  @Override
  public final String getAttribute(final String sName) {
    FetchingTask task = new FetchingTask() {
            public Object run() {
                Element element = getElement();
                // With no element, this logs at SEVERE and returns null instead of throwing.
                if (element == null) {
                    _logger.severe("getElement() return null");
                    return null;
                }

                String sValue = null;
                // Only un-namespaced attributes are read. A present but empty value is mapped to
                // null, so id="" and a missing id give the same result.
                if ( getElement().hasAttributeNS(null, sName)) {
                    sValue = element.getAttributeNS(null, sName);
                }

                if ((sValue != null) && (sValue.equals("")))
                  sValue = null;

                return sValue;  
            }
    };
    return (String) getTransactionManager().fetchUnderReadLock(task);
  }
  
  @Override
  public final String getElementAttribute(final Element element, final String sName) {
    // Applies the same null-for-empty rule as getAttribute, but to any element passed in.
    FetchingTask task = new FetchingTask() {
            public Object run() {
                String sValue = null;
                if ( element.hasAttributeNS(null, sName)) {
                    sValue = element.getAttributeNS(null, sName);
                }

                if ((sValue != null) && (sValue.equals("")))
                  sValue = null;

                return sValue;  
            }
    };
    return (String) getTransactionManager().fetchUnderReadLock(task);
  }
  

  @Override
  public final void setAttribute(String sName, String sValue) { 
    // Writes to this object's element through the element-taking overload, so the empty-value rule
    // below applies here too.
    setAttribute(getElement(), sName, sValue);
  }

  @Override
  public final void setAttribute(final Element element, final String sName, final String sValue) {
    Task task = new Task() {
        public void run() {
          // Null or "" removes the attribute, so an empty value is never stored. This keeps the
          // write rule consistent with getAttribute's empty-to-null read.
          if ((sValue == null) || (sValue.equals(""))) {
            if (element.hasAttributeNS(null, sName)) {
              element.removeAttributeNS(null, sName);
            }
          } else {
            element.setAttributeNS(null, sName, sValue);  
          }
        }
    };
    getTransactionManager().runTaskUnderTransaction("setAttribute", task);
  }
  
  @Override
  public final String getXMLAttribute(final String sName) {
    // Returns the raw value: an empty attribute comes back as "", unlike getAttribute.
    FetchingTask task = new FetchingTask() {
            public Object run() {
                String sValue = null;        
                if ( getElement().hasAttributeNS(null, sName)) {
                    sValue = getElement().getAttributeNS(null, sName);
                }
                return sValue;
            }
    };
    return (String) getTransactionManager().fetchUnderReadLock(task);
  }
  
  @Override
  public final void setXMLAttribute(final String sName, final String sValue) {
    // Only null removes the attribute; "" is stored as an empty attribute. The task runs under the
    // name "setAttribute".
    Task task = new Task() {
        public void run() {
          if (sValue == null) {
            if ( getElement().hasAttributeNS(null, sName)) {
              getElement().removeAttributeNS(null, sName);
            }
          } else {
            getElement().setAttributeNS(null, sName, sValue);  
          }
        }
    };
    getTransactionManager().runTaskUnderTransaction("setAttribute", task);
  }  
  @Override
  public final void setBooleanAttribute(String sName, boolean bValue) {
    // Stores "true" or "false" through setAttribute.
    setAttribute(sName, Boolean.toString(bValue));                 
  }

  @Override
  public final boolean getBooleanAttribute(String sName) {
    String sValue = getAttribute(sName);
    
    // Boolean.valueOf gives true only for "true" ignoring case, so a missing attribute (null)
    // reads as false.
    return Boolean.valueOf( sValue).booleanValue();
  }


  @Override
  public final void setBooleanTrueAttribute(String sName, boolean bValue) {
    // True is the default for this pair, so it is stored by removing the attribute; false is
    // written as "false".
    if (bValue){
      setAttribute(sName, null);
    }
    else
      setAttribute(sName, Boolean.toString(bValue));
    
  }

  @Override
  public final boolean getBooleanTrueAttribute(String sName) {
    String sValue = getAttribute(sName);

    // A missing attribute means true. Any other value except "true" in any case reads false; for
    // example "yes" gives false.
    if ( (sValue == null)|| sValue.equals("")){
      return Boolean.TRUE.booleanValue(); 
    }
    else{
      return Boolean.valueOf( sValue).booleanValue();
    }
  }
  
  
  @Override
  public final void setIntAttribute(String sName, int iValue) {
    // Stored as a decimal string that getIntAttribute can parse back.
    setAttribute(sName, Integer.toString(iValue));                 
  }

  @Override
  public final void setLongAttribute(String sName, long iValue) {
    setAttribute(sName, Long.toString(iValue));
  }

  @Override
  public final boolean hasAttribute(final String sName) {
        FetchingTask task = new FetchingTask() {
            public Object run() {
                // Tests only for the un-namespaced attribute. Unlike getAttribute, an empty value
                // still counts as present.
                return getElement().hasAttributeNS(null, sName);
            }
        };
        return (Boolean) getTransactionManager().fetchUnderReadLock(task);
      }

  @Override
  public final int getIntAttribute(String sName) {
    String sValue = getAttribute(sName);
    
    // Integer.parseInt throws NumberFormatException when the attribute is missing (null) or not
    // numeric, so callers should check hasAttribute first.
    return Integer.parseInt(sValue);
  }

  @Override
  public final long getLongAttribute(String sName) {
    String sValue = getAttribute(sName);
    
    // Long.parseLong has the same NumberFormatException behaviour for a missing or non-numeric
    // value.
    return Long.parseLong(sValue);
  }
  
  @Override
  public final void removeChildWitAttribute(final Element parent, final String sName, final String sValue)
  {
    Task task = new Task()
          {
            public void run() 
            {
              // Removes only the first matching child; other children with the same value stay.
              Element child = findChildWithAttribute(parent, sName, sValue);
              if ( child != null ) 
              {
                parent.removeChild( child );
              }
            }
          };
          getTransactionManager().runTaskUnderTransaction("removeChildWitAttribute", task);
        }

  @Override
  public final void removeChildWitId(final Element parent, final String sId)
    {
      // Shorthand for matching on the "id" attribute.
      removeChildWitAttribute(parent,"id",  sId);
    }

  @Override
  public final Element findChildWithAttribute( final String sName, final String sValue )
    {
      // Searches under this object's own element.
      return findChildWithAttribute( getElement(), sName, sValue);
    }

  @Override
  public final Element findChildWithAttribute( final Element parent, final String sName, final String sValue)
  {
    FetchingTask task = new FetchingTask()
    {
      public Object run() 
      {
        // Walks the elements that DomIterableFactory.elementIterable yields for parent, in order,
        // and returns the first match.
        for (Element elem : DomIterableFactory.elementIterable(parent)) {
          // The hasAttributeNS test comes first so a missing attribute never matches. A null
          // sValue never matches either, since equals(null) is false.
          if ( elem.hasAttributeNS(null,  sName) && 
               elem.getAttributeNS(null, sName).equals(sValue) ) 
          {
            return elem;
          } // end if match
        } // end for( all children elements)
              
        return null;
      }
    };
    return (Element) getTransactionManager().fetchUnderReadLock(task);
  }

  @Override
  public final Element findChildWitId(final Element parent, final String sId)
                                  {
    return findChildWithAttribute( parent, "id", sId);
  }

  @Override
  public final Element findChildWitId( final String sId)
  {
    // Id lookup under this object's own element.
    return findChildWithAttribute( getElement(), "id", sId);
  }


  @Override
  public final void removeChildNodes(final Element elem)
  {
    Task task = new Task()
       {
      
         public void run() {
           // A null element is a no-op, so callers may pass the result of a failed lookup.
           if (elem == null)
             return;

           NodeList list = elem.getChildNodes();

           if ((list == null) || (list.getLength() == 0))       {
             return;
           }

           // The list is live, so each removal shifts the remaining nodes down; that is why
           // item(0) is removed once per child. The length is captured before the loop because the
           // live length shrinks.
           for (int i = 0, listLength = list.getLength(); i < listLength; i++) {
             elem.removeChild(list.item(0));
           }
         }
       };
       getTransactionManager().runTaskUnderTransaction("removeChildNodes", task);
     }

  /** find or create a child element by its XML name.  Assumes that the
   * XML name matches the tag name.
   */
  @Override
  public final Element findOrCreateChild( final String sNameSpace, final String sTagName)
  {
    FetchingTask task = new FetchingTask()
    {
      public Object run() 
      {
        // findDirectChild compares qualified tag names and ignores sNameSpace. The namespace is
        // used only when a new element has to be created.
        Element elem = findDirectChild(sTagName);

        if ( elem == null )
        {
          // The new element gets no xmlns declaration here, unlike in createAndAddElement.
          elem = getDocument().createElementNS( sNameSpace, sTagName);

          getElement().appendChild(elem);
        } // end if

        return elem;
      }
    };

    return (Element) getTransactionManager().fetchUnderTransaction("findOrCreateChild", task);
  }

  @Override
  public final Element findChild( final String sNameSpace, final String sTagName)
  {

    FetchingTask task = new FetchingTask()
    {
      public Object run() 
      {
        NodeList list = getElement().getElementsByTagNameNS( sNameSpace, sTagName);
        if ( list == null && list.getLength() <=0 )
          return null;
        // Returns the first match among all descendants in document order, which may lie deeper
        // than a direct child.
        return list.item(0);
      }
    };

    return (Element) getTransactionManager().fetchUnderReadLock(task);
  }
  
  @Override
  public final Element findChild( final String sTagName)
  {

    FetchingTask task = new FetchingTask()
    {
      public Object run() 
      {
        // Same as the namespaced findChild, but "*" matches the local name in any namespace.
        NodeList list = getElement().getElementsByTagNameNS( "*", sTagName);
        if ( list == null && list.getLength() <=0 )
          return null;
        return list.item(0);
      }
    };

    return (Element) getTransactionManager().fetchUnderReadLock(task);
  }
  
  @Override
  public final Element findDirectChild( final String sTagName)   {
    FetchingTask task = new FetchingTask()
    {
        public Object run() {
         //search from the direct descents
          //still not sure how to solve the case of searching a tag name from indirect descents
        for (Element element : DomIterableFactory.elementIterable(getElement())) {
            // getTagName is the qualified name, so a prefixed "x:Foo" does not match "Foo".
            if ( element.getTagName().equals(sTagName) )
            {
              return element;
            }
          }
          return null;
        }
    };

    return (Element) getTransactionManager().fetchUnderReadLock(task);
  }

  @Override
  public final Element findDirectChild( final String sNameSpace, final String sTagName) {
    FetchingTask task = new FetchingTask() {
        public Object run() {
         //search from the direct descents
          //still not sure how to solve the case of searching a tag name from indirect descents
        for (Element element : DomIterableFactory.elementIterable(getElement())) {
            // Both the tag name and the namespace must match, so an element without a namespace
            // never matches, even when sNameSpace is null.
            if ( (element.getTagName().equals(sTagName)) && 
                 (element.getNamespaceURI() != null) && 
                 (element.getNamespaceURI().equals(sNameSpace)) ) 
            {
              return element;
            }
          }
          return null;
        }
    };

    return (Element) getTransactionManager().fetchUnderReadLock(task);
  }

  /**     
   * Sets the array of string attr item
   */
  @Override
  public final void setStringArraytAttr( final String attrName, 
                                         final String nameSpaceURI, 
                                         final String[] valueList )
  {

    Task task = new Task()
    {
      public void run() 
      {
          // The container is found by local name among all descendants in any namespace, or
          // created as the last child.
          Element elem = findOrCreateElement( nameSpaceURI, attrName);
         
          // The container is cleared first, so the new values replace the old ones instead of
          // being appended.
          removeChildNodes(elem);
          
          if ( (valueList != null) && (valueList.length > 0) )
          {
            for ( int i = 0; i < valueList.length; i++ )
            {
              // Writes one Item per value with a Value attribute, keeping array order; for example
              // {"a","b"} gives two Items in that order.
              Element item = getDocument().createElementNS( nameSpaceURI, "Item");
              
              item.setAttributeNS(null, "Value", valueList[i].toString());   
              
              elem.appendChild(item);
            } // end for 
          }
          else if ( (elem != null) && (elem.getParentNode() == getElement()) )
          {
              getElement().removeChild(elem);
          } // end if
      }
    };
    // The whole replace runs as one named task, while findOrCreateElement and removeChildNodes run
    // nested tasks inside it.
    getTransactionManager().runTaskUnderTransaction("setStringArraytAttr", task);
      
  }
  
  /**
   * Used to get a list of items from a named block.
   *
   * @param  attrName The name of the list
   * @return The values of the items in the list
   * @see setStringArraytAttr()
   */
  @Override
  public final String[] getStringArraytAttr( final String attrName )
  {
     FetchingTask task = new FetchingTask()
     {
         public Object run() 
         {
           // Reads the first descendant with this local name in any namespace; that is the same
           // container setStringArraytAttr finds.
           NodeList list = getElement().getElementsByTagNameNS( "*",  attrName);

           if ( (list == null) || (list.getLength() == 0) )
             return new String[]{}; 

           // Only element children are read, and empty or missing Value attributes are skipped.
           // For example, writing {"a","","b"} reads back as {"a","b"}.
           list = list.item(0).getChildNodes();

           ArrayList<String> values = new ArrayList<String>();
           for(int i = 0; i<list.getLength(); i ++)
           {
             if(list.item(i).getNodeType() == Node.ELEMENT_NODE)
             {
                Element elem = ( Element )list.item(i);
                if ( elem.hasAttributeNS(null, "Value") )
                {
                    String sValue = elem.getAttributeNS(null, "Value");
                    if (sValue != null && !sValue.isEmpty())
                    {
                        values.add(sValue);
                    }
                }
             }
           } // end for(sender list)

           // With no container present, the result is an empty array rather than null.
           return values.toArray(new String[values.size()]);
         }
     };
     return  (String[]) getTransactionManager().fetchUnderReadLock(task);
  }

  /**     
   * Sets the map of string to string.  The mappings are described by a name,
   * <code>attrName</code>.  Each of the mapping items are generated with 
   * <code>elemName</code>.  If <code>values</code> is null or empty, then
   * everything associated with the mapping is removed; a container found below
   * a direct child, as in setStringArraytAttr, is only emptied.
   */
  @Override
  public final void setNamedCDataAttrs( final String attrName, 
                                         final String elemName,
                                         final String nameSpaceURI, 
                                         final Map values) {
    Task task =
      new Task() {
        public void run() {
          // Uses the same container lookup as setStringArraytAttr: the first descendant with this
          // local name, or a new last child.
          Element elem = findOrCreateElement( nameSpaceURI, attrName);

          removeChildNodes(elem);

          if ((values != null) && (values.size() != 0)) {
            Iterator keys = values.keySet().iterator();

            while (keys.hasNext()) {
              String key = (String)keys.next();
              Object value = values.get(key);

              Element item = getDocument().createElementNS(nameSpaceURI, elemName);

              // Each key becomes the Name attribute, and its value is stored as CDATA text; a null
              // value becomes an empty section.
              item.setAttributeNS(null, "Name", key);

              CDATASection cdata = 
                    // protect against a null value
                    getDocument().createCDATASection(value != null ? value.toString() : "");

              item.appendChild(cdata);
              elem.appendChild(item);
            }
          } else if (elem.getParentNode() == getElement()) {
            getElement().removeChild(elem);
          }
        }
      };
    // Runs under the task name "setStringArraytAttr", the same name the array setter uses.
    getTransactionManager().runTaskUnderTransaction("setStringArraytAttr", task);
  }
    
  /**
   * Used to get a map of items from a string keyed value.
   *
   * @param  attrName The name of the list
   * @return A map (String to a string)
   * @see setNamedCDataAttrs()
   */
  @Override
  public final HashMap getNamedCDataAttrs( final String attrName ) {
    FetchingTask task = new FetchingTask() {
        public Object run() {
          // Finds the first container with this local name among all descendants, in any
          // namespace.
          NodeList list = getElement().getElementsByTagNameNS("*", attrName);

          if ((list == null) || (list.getLength() == 0)) {
            return new HashMap(0);
          }

          list = list.item(0).getChildNodes();

          HashMap values = new HashMap(list.getLength());

          for (int i = 0; i < list.getLength(); i++) {
            if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
              Element elem = (Element)list.item(i);
              // The value is read from each item's first child node. Entries that share a Name
              // overwrite earlier ones, so the last one wins.
              String expr = elem.getChildNodes().item(0).getNodeValue();
              values.put(elem.getAttributeNS(null, "Name"), expr);
            }
          }

          // An absent container gives an empty map rather than null.
          return values;
        }
      };
    return (HashMap)getTransactionManager().fetchUnderReadLock(task);
  }
  

  /**
   * Finds the first element with the given name under this element.   If no 
   * element is found, an empty element is added as the last child of this 
   * element
   *
   * @param nameSpaceURL the namespace for the element
   * @param elementName the tag name for the element
   */
  protected Element findOrCreateElement( final String nameSpaceURL, 
                                         final String elementName ) 
  {
      class MyTask extends Task {
          protected Element returnValue;  
          
          public void run() {
              // The lookup matches the local name among all descendants in any namespace, so
              // nameSpaceURL only matters when a new element is created.
              NodeList elist = getElement().getElementsByTagNameNS("*",  elementName);
              Element attrNamesElement = null;
              if ((elist == null) || (elist.getLength() == 0)) 
              {
                // Creation runs its own "createAndAddElement" task, nested inside this one.
                attrNamesElement = createAndAddElement( nameSpaceURL, elementName);
              } else 
              {
                attrNamesElement = (Element)elist.item(0);
              }

              returnValue = attrNamesElement;
          }

      }
      MyTask task = new MyTask();

      getTransactionManager().runTaskUnderTransaction("findOrCreateElement", task);
      // The result is read from the task's field after runTaskUnderTransaction returns.
      return task.returnValue;
  }

  /**
   * Creates an element and adds it as the last child to this element
   *
   * @param nameSpaceURL the namespace for the element
   * @param elementName the tag name for the element
   * @return the created element
   */
  protected Element createAndAddElement( final String nameSpaceURL, 
                                         final String elementName ) 
  {
      class MyTask extends Task 
      {
          protected Element returnValue;  
          
          public void run() {
            // The new element belongs to this element's document.
            Element elem = getDocument().createElementNS( nameSpaceURL, elementName);
              

            // nameSpaceURL must be non-null, since equals is called on it. When it differs from
            // this element's namespace, the new element declares it as its default xmlns.
            if (!nameSpaceURL.equals(getElement().getNamespaceURI())) {
              elem.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI,
                                  XMLConstants.XMLNS_ATTRIBUTE,
                                  nameSpaceURL);
            }

            // Added as the last child, after any existing children.
            getElement().appendChild(elem);

            returnValue = elem;
          }

      }
      MyTask task = new MyTask();

      getTransactionManager().runTaskUnderTransaction("createAndAddElement", task);
      return task.returnValue;
  }


  /**
   * Creates an element without attaching it to the document.  The newly created
   * element gets an xmlns declaration when its namespace differs from this element's.
   *
   * @param nameSpaceURL the namespace for the element
   * @param elementName the tag name for the element
   * @return the created element
   */
  protected Element createElement( final String nameSpaceURL, 
                                   final String elementName) 
  {
      class MyTask extends Task {
          protected Element returnValue;  
          
          public void run() {
            // Applies the same namespace rule as createAndAddElement but leaves the element
            // unattached; it is still owned by this document.
            Element elem = getDocument().createElementNS( nameSpaceURL, elementName);
              

            if (!nameSpaceURL.equals(getElement().getNamespaceURI())) {
              elem.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI,
                                  XMLConstants.XMLNS_ATTRIBUTE,
                                  nameSpaceURL);
            }

            returnValue = elem;
          }
      }
      MyTask task = new MyTask();

      // Runs under the task name "createAndAddElement", the same name the attaching version uses.
      getTransactionManager().runTaskUnderTransaction("createAndAddElement", task);
      return task.returnValue;
  }

  
  @Override
  public ArrayList getSimilarChildrenList(final String childName) {
    FetchingTask task = new FetchingTask() {
        public Object run() {
          ArrayList children = new ArrayList();

          for (Element node : DomIterableFactory.elementIterable(getElement())) {
            // Matches any element whose node name contains childName, prefix included. For
            // example, "Item" matches "Item", "ItemList" and "ns:Item".
            if ((node.getNodeName()).indexOf(childName) > -1) {
              children.add(node);
            }
          }

          return children;
        }
      };

    return (ArrayList)getTransactionManager().fetchUnderReadLock(task);
  }

  @Override
  public final void replaceFromParentWithNode(final Node newChild) {
    Task task =
      new Task() {
        public void run() {
          // A detached element has no parent, so the call is then a no-op.
          Node parentNode = getElement().getParentNode();
          
          if (parentNode != null) {
            // newChild gets an xmlns declaration of its own namespace when the parent has a
            // namespace that differs and newChild is an element.
            if ((parentNode.getNamespaceURI() != null) &&
                (!parentNode.getNamespaceURI().equals(newChild.getNamespaceURI())) &&
                (newChild instanceof Element)) {
              ((Element)newChild).setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI,
                                                 XMLConstants.XMLNS_ATTRIBUTE,
                                                 newChild.getNamespaceURI());
            }

            // This object's field still refers to the old element, which is now detached, so later
            // calls act on the detached node.
            parentNode.replaceChild(newChild, getElement());
          }
        }
      };

    getTransactionManager().runTaskUnderTransaction("replaceFromParentWithNode", task);
  }

  @Override
  public boolean hasSecurityDialog() {
    // Returns false here, and getSecurityDialogIcon and the tooltip getter return fixed values;
    // subclasses can override all three.
    return false;
  }

  @Override
  public Icon getSecurityDialogIcon() {
    return OracleIcons.getIcon("properties.png");
  }

  @Override
  public String getSecurityDialogToolTipText() {
    return AdfDtRes.getString(101);
  }

  /*
   * the XMLNS compilant version of the quoting mechanism
   */
  static char QUOTE_CHAR = '"';
  @Override
  public String quoteString(String id) {
    // Allocates room for the text plus the quotes; for example abc becomes "abc" with double
    // quotes around it.
    StringBuffer buf = new StringBuffer(id.length() + 4);      
    buf.append(QUOTE_CHAR).append(id).append(QUOTE_CHAR);
    return buf.toString();
  }
  @Override
  public String unquoteString(String res) {
    StringBuffer buf = new StringBuffer(res);
    // Drops the last and then the first character without checking that they are quotes. The input
    // needs at least two characters; for example a one-character string throws
    // StringIndexOutOfBoundsException on the second delete.
    buf.deleteCharAt(buf.length()-1);      
    buf.deleteCharAt(0);      
    return buf.toString();
  }

  @Override
  public boolean isNodeType(Node node, int type) {
    // A null node never matches any type.
    return ((node == null) ? false : (node.getNodeType() == type));
  }
  @Override
  public boolean isElement(Node node) {
    return isNodeType(node, Node.ELEMENT_NODE);
  }
  @Override
  public boolean isText(Node node) {
    return isNodeType(node, Node.TEXT_NODE);
  }

  /*
   * a recursive function to print out aDom tree with the given root, aNode.
   */
  @Override
  public void printNode(StringBuffer buffer, Node node, int nLevel) {
    Node child;

    // A null node prints nothing, which also ends the recursion.
    if (node == null)
      return;

    // Only text and element nodes are printed. CDATA sections, comments and other node types have
    // different node types and are skipped.
    if (isText(node))    {
      buffer.append(node.getNodeValue());
    } else if (isElement(node))  {

      
      // Each element starts on a new line, indented by one space per nesting level.
      buffer.append("\n");
      //print indentation
      for(int i = 0; i<nLevel; i++)
      {
          buffer.append(" ");
      }
      buffer.append("<" + node.getNodeName());
      Element element = (Element)node;
      NamedNodeMap attrs = element.getAttributes();
      if (attrs != null) {
        for (int i = 0; i < attrs.getLength(); i++) {
          Attr attr = (Attr)attrs.item(i);
          // Attribute values are appended as they are, without escaping.
          buffer.append(" " + attr.getName() + "=\"" + attr.getValue() + "\"");
        }
      }
      buffer.append(">");

      child = node.getFirstChild();
      boolean hasChildren = false;
      while (child != null) {
        hasChildren = true;
        printNode(buffer, child, 1 + nLevel);
        child = child.getNextSibling();
      }
      // A closing tag is written only for elements with children. For example, <a><b/></a> prints
      // "\n<a>\n <b>\n</a>\n".
      if(hasChildren){              
        buffer.append("</" + node.getNodeName() + ">\n");
      }else{
        buffer.append("\n");
      }
    }
  }
  
  @Override
  public final Node removeFromGivenParent(final Node parent, final Node child) {
    FetchingTask task =
      new FetchingTask() {
        public Object run() {
          // Unlike removeFromParent(Node), this removes any child from any parent, not just this
          // object's element.
          return parent.removeChild(child);
        }
      };
    // The removed node is returned as DOM removeChild gives it.
    return (Node) getTransactionManager().fetchUnderTransaction("removeFromGivenParent", task);
  }
  
  /**
   * Wraps the element in the given object, which shares this object's transaction manager and
   * designtime context.
   */
  protected <T extends BaseElementObject> T wrapElement(T object, Element element) {
    // Initializes before setting the context, so the DefClass check in initializeFromElement
    // already runs under this object's transaction manager.
    object.initializeFromElement(getTransactionManager(), element);
    object.setDesigntimeContext(getDesigntimeContext());
    return object;
  }

  /**
   * Set by initializeFromElement or setTransactionManager; all the task-based methods go through
   * it.
   */
  private TransactionManager _txnManager;
  /**
   * The backing DOM element; it is null until initializeFromElement runs and again after
   * clearElement.
   */
  private Element _element;

  /**
   * Shared logger; this code uses it only to report a missing element in getAttribute.
   */
  private static final ADFLogger _logger = 
                  ADFLogger.createADFLogger( BaseElementObject.class );

}
