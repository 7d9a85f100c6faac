package oracle.adfdt.model.webservice;

import java.util.ArrayList;
import java.util.Iterator;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdt.model.ModelDesignTimeContext;
import oracle.adfdt.model.binding.BindingBuilder;
import oracle.adfdt.model.binding.CreateContext;
import oracle.adfdt.model.binding.DefaultBindingFactory;
import oracle.adfdt.model.binding.IteratorBuilder;
import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.BaseElementObject;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.DomIterableFactory;
import oracle.adfdt.model.objects.GenericProperties;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.objects.PageDefinitionUsage;
import oracle.adfdt.model.objects.PageMap;
import oracle.adfdt.model.objects.PageMapEntry;
import oracle.adfdt.transaction.FetchingTask;
import oracle.adfdt.transaction.Task;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.AttributeDefinition;
import oracle.binding.meta.OperationDefinition;
import oracle.jbo.uicli.binding.JUCtrlHierTypeBinding;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

/**
 * This manager could be used by third party vendors to manage the
 * metadata needed REST support.
 *
 * There are two types of REST support
 *  - Data Object Support and
 *  - Item/Resource support
 *
 *  There were special metadata designed to store resource definitions compared to data objects.
 *  Not all have to be managed separately.  This manager class provides services
 *  that are needed to manage these metadata.
 *
 *  There will be resource specific metadata in the pdef file and rpx changes.  The manager
 *  class performs these changes.
 *
 *  This class provides services to
 *   - Manage resource definitions in a pdef file
 *   - Manage control bindings
 *   - Manage accessors
 *   - Manage access points
 *   - Set linkBy information
 */
public class ResourceDefinitionManager {

  /**
   * iterator binding name suffix
   */
  public static final String SUFFIX_ITERATORBINDING = "Iter";

  /**
   * Resource definition id suffix
   */
  public static final String SUFFIX_RESOURCESDEFINITION = "Resources";

  /**
   * Items HintName for resourceid
   */
  public static final String PNAME_RESOURCEID = "resourceid";

  /**
   * Linked to an internal resource
   */
  public static final String PNAME_INTERNAL = "InternalURLRef";

  /**
   * Linked to an external resource
   */
  public static final String PNAME_EXTERNAL = "ExternalURLRef";

  /**
   * Connection id attribute name
   */
  public static final String PNAME_CONNECTIONID = "connectionId";

  /**
   * Type for the Item element
   */
  public static final String PNAME_ITEM = "Item";


  /**
   * Hint name for value for Resource item full-page access added
   */
  public static final String PNAME_VALUE_ALWAYS = "Always";

  /*
   * error logger object
   *
   */
  private static ADFLogger _logger =
    ADFLogger.createADFLogger(ResourceDefinitionManager.class);

  /**
   * All members are static; instances hold no state.
   */
  public ResourceDefinitionManager() {
    super();
  }

 /**
   * Creates the resource definition specified by the path.  This method will create
   * a iterator for the specified accessor and create a default tree binding.  No avps
   * will be added by default.  Use the overloaded method if attrAll is needed to be true
   * <p>
   * @param ctx The designtime context associated with the pdef file
   * @param dc The data control associated with the access point
   * @param def The node instance in the access point model which is also the root of the tree in the resource definition
   * @param resourcesPath The path of the resource definition
   * @param  resourceName The resource definition name
   * @return The pagedefinition which has the resource definition.
   */
  public static PageDefinition findOrCreateResourceDef(ModelDesignTimeContext ctx,
                                                 DataControl dc, AccessorDefinition def, String resourcesPath,
                                                 String resourceName) {
    // Same as the full overload with no version and allAttributes false.
    return findOrCreateResourceDef(ctx, dc, def, resourcesPath, resourceName, false);
  }

  /**
   * Creates the resource definition specified by the path.  This method will create
   * a iterator for the specified accessor and create a default tree binding.  No avps
   * will be added by default.  Use the overloaded method if attrAll is needed to be true
   * <p>
   * @param ctx The designtime context associated with the pdef file
   * @param dc The data control associated with the access point
   * @param def The node instance in the access point model which is also the root of the tree in the resource definition
   * @param resourcesPath The path of the resource definition
   * @param version The version of the resource
   * @param resourceName The resource definition name
   * @return The pagedefinition which has the resource definition.
   */
  public static PageDefinition findOrCreateResourceDef(ModelDesignTimeContext ctx,
                                                 DataControl dc, AccessorDefinition def, String resourcesPath,
                                                 String version, String resourceName) {
    // Same as the full overload with allAttributes false.
    return findOrCreateResourceDef(ctx, dc, def, resourcesPath, version, resourceName, false);
  }


  /**
   * Creates the resource definition specified by the path.  This method will create
   * a iterator for the specified accessor and create a default tree binding.
   * <p>
   * @param ctx The designtime context associated with the pdef file
   * @param dc The data control associated with the access point
   * @param def The node instance in the access point model which is also the root of the tree in the resource definition
   * @param resourcesPath The path of the resource definition
   * @param  resourceName The resource definition name
   * @param  allAttributes If true add all attributes with an node
   * @return The pagedefinition which has the resource definition.
   */
  public static PageDefinition findOrCreateResourceDef(ModelDesignTimeContext ctx,
                                                 DataControl dc, AccessorDefinition def,
                                                String resourcesPath, String resourceName, boolean allAttributes) {
     // A null version keeps the page map path and usage id unversioned.
     return findOrCreateResourceDef(ctx, dc, def, resourcesPath, null, resourceName, allAttributes);     
  }


  /**
   * Creates the resource definition specified by the path.  This method will create
   * a iterator for the specified accessor and create a default tree binding.
   * <p>
   * @param ctx The designtime context associated with the pdef file
   * @param dc The data control associated with the access point
   * @param def The node instance in the access point model which is also the root of the tree in the resource definition
   * @param resourcesPath The path of the resource definition
   * @param version The version of the resource or null
   * @param  resourceName The resource definition name
   * @param  allAttributes If true add all attributes with an node
   * @return The pagedefinition which has the resource definition.
   */
  public static PageDefinition findOrCreateResourceDef(ModelDesignTimeContext ctx,
                                                 DataControl dc, AccessorDefinition def,
                                                String resourcesPath, String version, String resourceName, boolean allAttributes) {

    // The name is the full path plus the "Resources" suffix; the remove and lookup methods below
    // derive the same name.
    PageDefinition pageDef =
      ctx.getPageDefintionService().createPageDefinition(getDefaultResourceDefinitionName(resourcesPath));

    pageDef.setDesigntimeContext(ctx);

    CreateContext context =
      new CreateContext(ctx, dc, pageDef, DefaultBindingFactory.TREE);

    // don't reuse an existing binding
    context.setReuseExistingBinding(false);

    pageDef.setRESTUsageMode(true);

    try {

      ControlBinding binding = BindingBuilder.createBinding(context);

      IteratorBinding iterator = null;

      // When the binding needs no iterator, iterator stays null and null is passed to
      // initializeBinding.
      if (binding.requiresIterator()) {

        // update the pdef file with the iterator
        iterator = pageDef.findIteratorBinding(getDefaultIteratorBindingName(def.getName()));

        // Looked up first so a repeat call reuses the existing iterator ("EmpIter" for accessor
        // "Emp") instead of building a second one with the same id.
        if (iterator == null) {
          IteratorBuilder builder = IteratorBuilder.getInstance();

          iterator = builder.build(context, def);
          iterator.setId(getDefaultIteratorBindingName(def.getName()));
        }
      }

      String resourceNameWithVersion;

      String resourcesID;

      if(version != null) {
        resourceNameWithVersion =  new StringBuffer().append(version).append("_").append(resourceName).toString();

        // The usage id uses only the last dotted segment. Path "com.acme.Emp" with version "v1"
        // gives "v1_EmpResources", and resource name "Emp" becomes page map path "v1_Emp".
        resourcesID =  new StringBuffer().append(version).append("_").append(getResourcesDefIDFromPath(resourcesPath)).toString();
          
      } else   {
        resourceNameWithVersion = resourceName;
        resourcesID = getResourcesDefIDFromPath(resourcesPath);
      }

      binding = BindingBuilder.initializeBinding(context, binding, def, iterator, null);

      // The binding id is the plain resourceName even when a version is given; only the page map
      // path carries the version prefix.
      binding.setId(resourceName);
      binding.setAttribute("AccessorFolder", ResourceDefinitionManager.PNAME_VALUE_ALWAYS);

      // install the dc 
      ctx.getApplication().installDataControl(dc);

      Application app = ctx.getApplication();

      // The page map path is the possibly versioned resource name, and it points at the usage id
      // computed above.
      app.addPageMapEntry(resourceNameWithVersion, resourcesID);

      // add page definition usage entry for specified path name.
      if (app.getPageDefinitionUsageWithPath(pageDef.getFullName()) == null) {
        PageDefinitionUsage usage = app.createPageDefinitionUsage();
        usage.setId(resourcesID);
        usage.setPath(pageDef.getFullName());

        app.addPageDefinitionUsage(usage);
      }

      // The attribute array has no effect, because createNodeDefinition does not read it. The node
      // is keyed by the structure's full name, not the accessor name.
      if (binding instanceof CtrlHier) 
        createNodeDefinition((CtrlHier) binding, def.getStructure().getFullName(), allAttributes ? new String[0] : getAttrsNameList(def));

    } catch (Exception e) {
      // Any failure is logged at info level and the page definition is still returned, holding
      // whatever steps completed before the exception.
      _logger.info(e);
    }

    return pageDef;
  }

  /**
   * Removes the resource definition and all it's associations with the specified
   * resourcesPath.
   *
   * @param ctx The model designtime context
   * @param resourcesPath  The path of the resource definition.
   */
  public static void removeResourceDef(ModelDesignTimeContext ctx, String resourcesPath) {
    
    // This must run before removePageDefinition because removePageDefEntryFromRpx reaches the
    // usage through the page definition. Reversing the two would look up a page definition that is
    // already gone.
    String resPath = getDefaultResourceDefinitionName(resourcesPath);
    
    removePageDefEntryFromRpx(ctx, resPath);
    
    ctx.getPageDefintionService().removePageDefinition(resPath);
  }

  // Removes all page map entries of the page definition usage and the usage itself.
  private static void removePageDefEntryFromRpx(ModelDesignTimeContext ctx, String resourcesPath) {

    // Expects both the page definition and its usage to exist; neither lookup result is checked
    // for null before use.
    PageDefinition pageDef = ctx.getPageDefintionService().findPageDefinition(resourcesPath);

    Application app = ctx.getApplication();
      
    PageDefinitionUsage usage = app.getPageDefinitionUsageWithPath(pageDef.getFullName());
    
    // Removal is keyed by the usage id, so every page map entry pointing at this usage goes,
    // including versioned names that share it.
    app.removePageMapEntriesWithUsageId(usage.getId());
          
    app.removePageDefinitionUsage(usage);
  }
  
  /**
   * Checks if there's a resource with given name in the application's page map
   * @param app
   * @param resourceName
   * @return true if there's a resource with given name already exist
   */
  public static boolean isExistingResourceName(Application app, String resourceName) {
    return isExistingResourceName(app, resourceName, null);
  }
  
  /**
   * Checks if there's a resource with given name in the application's page map
   * @param app
   * @param resourceName
   * @param versionName
   * @return true if there's a resource with given name already exist
   */
  public static boolean isExistingResourceName(Application app, String resourceName, String versionName) {
    Element usages = app.findDirectChild(app.getNameSpaceUrl(), "pageMap");
      
    // With no pageMap element, no resource name is taken.
    if (usages == null)
      return false;
        
    NodeList list = usages.getChildNodes();
    
    for (int i = 0; i < list.getLength(); i++) {
      // iterate over elements
        Element elem = (Element)list.item(i);
            
        if (elem.hasAttributeNS(null, "path")) {
          String pagePath = elem.getAttributeNS(null, "path");
                
          if (pagePath != null) {
            if(versionName != null) {
              
              // Matching ignores case, so version "V1" with resource "emp" matches the path
              // "v1_Emp". Without a version only the bare name counts, so "v1_Emp" does not match
              // "Emp".
              if(pagePath.contains("_") && pagePath.toLowerCase().equals(new StringBuffer().append(versionName).append("_").append(resourceName).toString().toLowerCase())) 
                return true;
                    
            } else if (pagePath.toLowerCase().equals(resourceName.toLowerCase())) {
              return true;
            }
          }
        }
      }
      return false;
  }

  /**
   * Find the control binding specified by the node name in the resource definition
   * identified by the resourceDefId id
   * <p>
   * @param ctx The designtime context associated with the pdef file
   * @param resDefName The resource definition name
   * @param bindingName The Id of the control binding
   * @return The control binding if found or null
   */
  public static ControlBinding findControlBinding(ModelDesignTimeContext ctx, String resDefName, String bindingName) {
    PageDefinition pageDef = ctx.getPageDefintionService().findPageDefinition(resDefName);

    if (pageDef != null) {
      ControlBinding binding = null;

      // A lookup failure is logged and treated as not found.
      try {
        binding = pageDef.findControlBinding(bindingName);
      } catch (Exception e) {
        _logger.info(e);
      }

      return binding;
    }

    return null;
  }


  /**
   * Creates a node definition and adds it to the tree, keeping the Properties node last.
   * If the types attributes are to be specified use <code>setAttributeList()</code>
   * <p>
   * @param tree The control binding representing the tree
   * @param defName The node name to be added.  This is not the accessor name.
   * @param attrs The attributes for the node; not used here
   * @return The added <code>CtrlHierTypeBinding</code>
   */
  protected static CtrlHierTypeBinding createNodeDefinition(CtrlHier tree,
                                                            String defName, String[] attrs) {
    CtrlHierTypeBinding chBinding = new CtrlHierTypeBinding();

    try {
      // Created in the tree's own document and namespace so it can be appended as a child of the
      // tree.
      Element elem =
        tree.getDocument().createElementNS(tree.getNameSpaceUrl(), chBinding.getXMLElementTag());

      chBinding.initializeFromElement(tree.getTransactionManager(),
                                      elem);
      // Both the view definition name and the type binding name take defName.
      chBinding.setViewDefName(defName);
      chBinding.setTypebindingName(defName);
      NodeList list = tree.getChildNodes();
            Node prop = null;
            // Properties node should be the last child
            for(int i = 0; i < list.getLength(); i++) {
                Node node = list.item(i);
                if(node.getNodeName().equals("Properties")) {
                    prop = node;
                    break;
                }
            }

            if(prop != null) {
                // Removing and re-appending Properties moves it after the new node, keeping it the
                // last child.
                tree.removeChild(prop);
                tree.appendChild(chBinding);
                tree.appendChild(prop);
            } else {
                tree.appendChild(chBinding);
            }
    } catch (Exception e) {
      // On failure the returned binding may be only partly initialized and not attached to the
      // tree.
      _logger.info(e);
    }

    return chBinding;
  }

  /**
   * Finds the node definition or creates it using <code>createNodeDefinition()</code>.  The
   * node definition is used to describe each node in the tree specified by controlbinding.
   * A node is added for each accessor added to a root node.  A same accessor could be in
   * more than one accessor list for a single resource definition.
   * <p>
   * @param ctx The pdef design time context
   * @param def The accessor
   * @param resourcesPath The resource definition path
   * @param resourceName The resource definition name
   * @param  attrs The list of attributes passed to the node creation
   * @return The node definition
   */
  public static CtrlHierTypeBinding findOrCreateNodeDefinition(ModelDesignTimeContext ctx,
                                                               AccessorDefinition def,
                                                               String resourcesPath, String resourceName, String[] attrs) {
    ControlBinding cb =
      findControlBinding(ctx, getDefaultResourceDefinitionName(resourcesPath), resourceName);

    CtrlHierTypeBinding chBinding = null;

    if (cb != null) {
      // The binding is cast to CtrlHier without a check, so resourceName must name a tree binding.
      chBinding =
          findNodeDefinition((CtrlHier)cb, def.getStructure().getFullName());

      if (chBinding == null) {
        chBinding = createNodeDefinition((CtrlHier)cb, def.getStructure().getFullName(), attrs);
      }
    }

    // Null when the resource definition or its binding is not found.
    return chBinding;
  }

  /**
   * Finds the node definition.
   * <p>
   * @param cb The tree binding
   * @param nodeDefName The node definition name to be found
   * @return The node definition found.  Can be null
   */
  public static CtrlHierTypeBinding findNodeDefinition(CtrlHier cb,
                                              String nodeDefName) {

    if (cb != null) {
      // Returns a new wrapper over the first child whose DefName matches, regardless of any
      // DiscrValue.
      Element viewElem = cb.findChildWithAttribute("DefName", nodeDefName);

      if (viewElem != null) {
        CtrlHierTypeBinding viewNode = new CtrlHierTypeBinding();
        viewNode.initializeFromElement(cb.getTransactionManager(), viewElem);

        return viewNode;
      }
    }
    return null;
  }

  
  /**
   * Finds the node definition whose DefName and DiscrValue both match exactly, case-sensitive. The
   * walk runs under the transaction manager's read lock.
   */
  public static CtrlHierTypeBinding findNodeDefinitionWithDiscrValue(final CtrlHier cb,
                                              final String nodeDefName, final String discrValue) {

    if (cb != null) {

      FetchingTask task = new FetchingTask() {
        @Override
        public Object run() {
          for (Element elem : DomIterableFactory.elementIterable(cb.getElement())) { // element level traversal
              // Both attributes must be present, so a node without DiscrValue never matches here.
              if (elem.hasAttributeNS(null, "DefName") && elem.getAttributeNS(null, "DefName").equals(nodeDefName) &&
                  elem.hasAttributeNS(null, "DiscrValue") && elem.getAttributeNS(null, "DiscrValue").equals(discrValue))
                    return elem;
          }
          
          return null;  
        }
      };
    
      Element viewElem = (Element)cb.getTransactionManager().fetchUnderReadLock(task);
      
      if (viewElem != null) {
        CtrlHierTypeBinding viewNode = new CtrlHierTypeBinding();
        viewNode.initializeFromElement(cb.getTransactionManager(), viewElem);

        return viewNode;
      }
    }
    return null;
  }

    /**
      * Finds the node definition with the discriminator value; if none is found,
      * finds the node definition without it.
      * @param cb
      * @param nodeDefName
      * @param discrValue
      * @return The node definition found.  Can be null
      */
  public static CtrlHierTypeBinding findNodeDefinition(CtrlHier cb,
                                              String nodeDefName, String discrValue) {
    CtrlHierTypeBinding node = findNodeDefinitionWithDiscrValue(cb, nodeDefName, discrValue);
    
    // The fallback by DefName alone may return a node with a different DiscrValue or none.
    if(node == null) {
       node = findNodeDefinition(cb, nodeDefName);
    }
    
    return node;
  }
    

  /**
   * Removes a node definition as identified by accessor
   * <p>
   * @param ctx The designtime
   * @param def The accessor
   * @param resourcesPath The resource def id as the resourcepath
   * @param  resourceName The resource def id as the resourcename
   */
  public static void removeNodeDefinition(ModelDesignTimeContext ctx,
                                          AccessorDefinition def,
                                          String resourcesPath, String resourceName) {

    ControlBinding cb =
      findControlBinding(ctx, getDefaultResourceDefinitionName(resourcesPath), resourceName);

    if (cb != null)
      removeNodeDefinition(cb, def.getStructure().getFullName());
  }

  /**
   * Changes the id and value of a CtrlHier.
   *
   * @param cb The control binding
   * @param newName The new name for the resource definition id and value
   * @return true if the resource was renamed
   */
  public static boolean renameResource(ControlBinding cb, String newName) {
    return renameResource(cb, newName, null);
  }

  /**
   * Changes the id and value of a CtrlHier.
   *
   * @param cb The control binding
   * @param newName The new name for the resource definition id and value
   * @param  version The version for the resource definition id and value
   * @return true if the resource was renamed
   */
  public static boolean renameResource(ControlBinding cb, String newName, String version) {
    Application app = cb.getBindingContainer().getDesigntimeContext().getApplication();    

    // The clash check uses the versioned form when a version is given, matching the page map paths
    // written for versioned resources.
    if(isExistingResourceName(app, newName, version))
      return false;
    
    try {
      // Set pdef
      if (app != null) {
        String oldName = cb.getId();

        // The page map path carries the version prefix, as findOrCreateResourceDef writes it.
        String oldPath = (version != null) ? version + "_" + oldName : oldName;

        PageMap map = app.getPageMap();

        if (map != null) {
          ArrayList<PageMapEntry> list = map.getEntries();

          // Find the old entry
          for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            PageMapEntry entry = (PageMapEntry)iter.next();
            // Only the first entry whose path equals the current, possibly versioned, name is
            // replaced. The new entry keeps the same page definition id, so the usage itself is
            // untouched.
            if (entry.getPath().equals(oldPath)) {

              String id = entry.getPageDefinitionId();
              app.getPageMap().removeEntry(oldPath);
              app.addPageMapEntry((version != null) ? version + "_" + newName : newName, id);
              break;
            }
          }
        }

      }
      // The id changes even when no page map entry matched or no application was found.
      cb.setId(newName);

    } catch (Exception e) {
      // Returns false on failure, but changes made before the exception, such as a removed page
      // map entry, are not undone here.
      e.printStackTrace();
      return false;
    }

    return true;
  }

  /**
   * Removes a node definition with the specific name.
   * <p>
   * @param binding The control binding
   * @param nodeDefName The node name
   */
  public static void removeNodeDefinition(ControlBinding binding,
                                          String nodeDefName) {
    if (binding != null)
      binding.removeChildWitAttribute(binding.getElement(), "DefName", nodeDefName);
  }

  /**
   * Removes a node definition with the specific name.
   * <p>
   * @param binding The control binding
   * @param nodeDefName The node name
   * @return true if node removed
   */
  public static boolean removeNodeDefinitionWithDiscr(CtrlHier binding,
                                          String nodeDefName, String accessorName) {
    boolean isRemoved = false;
    if (binding != null) {
       // The accessor name serves as the discriminator value, as written by
       // findAndSetDiscriminatorNode.
       CtrlHierTypeBinding accNode = findNodeDefinitionWithDiscrValue(binding, nodeDefName, accessorName);
       if (accNode != null) {
          binding.removeChild(accNode.getElement());
          isRemoved = true;
       }
    }
    return isRemoved;
  }


  /**
   * Finds an existing methodAction binding or creates it using <code>createMethodAction()</code>.
   * If a method action is created then it gets added the page definition named <code>resDefName</code>
   * with the IterBinding named after the accessorName.
   * <p>
   * @param ctx The pdef designtime context
   * @param accDef The accessor whose iterator is used
   * @param opDef The method action to be added
   * @param resDefName The resource definition name
   * @return The control binding that has find or created
   */
  public static ControlBinding findOrCreateMethodAction(ModelDesignTimeContext ctx,
                                                        AccessorDefinition accDef,
                                                        OperationDefinition opDef, String resDefName) {

      ControlBinding cb = findControlBinding(ctx, resDefName, opDef.getName());

    // create if the methodAction does not exist
    if (cb == null) {

      PageDefinition pageDef =
          ctx.getPageDefintionService().createPageDefinition(resDefName);

      IteratorBinding iter =
          pageDef.findIteratorBinding(getDefaultIteratorBindingName(accDef.getName()));

      // Without an iterator named after the accessor ("EmpIter" for "Emp"), nothing is created and
      // null is returned.
      if (iter != null)
          cb = createMethodAction(ctx, pageDef, opDef, iter);
    }

    return cb;
  }

  /**
   * Creates a methodAction and adds it to the page definition pageDef.
   * <p>
   * @param pageDef The page definition to add the methodaction
   * @param accDef The accessor whose iterator is used
   * @param opDef The method action to be added
   * @return The control binding that has created
   */
  public static ControlBinding createMethodAction(PageDefinition pageDef, AccessorDefinition accDef,
                                                   OperationDefinition opDef) {

    ControlBinding cb = null;
    
    if(pageDef != null) {

        IteratorBinding iter = pageDef.findIteratorBinding(getDefaultIteratorBindingName(accDef.getName()));

        if (iter != null)
          cb = createMethodAction(pageDef.getDesigntimeContext(), pageDef, opDef, iter);
    }
    return cb;
  }
  
  /**
   * Method to find a unique binding id based on the method name 
   * @param pageDef PageDefinition object
   * @param methodDefId Name of the method
   * @return Updated name to be used for methodBinding ID.
   */
  private static String getUniqueCustomMethodId(PageDefinition pageDef, String methodDefId) {
    
    String name = methodDefId;
    
    int i = 0;
      
    // The suffix counts from the original name, not from the previous candidate. If "getDoc" is
    // taken this tries "getDoc0", then "getDoc1", and so on.
    while(!isUniqueBindingID(pageDef, name))
            name = methodDefId + i++;      

    return name;
  }
  
  /**
   * Does a unique bindingId based on specified name exists on the page def
   * @param pageDef
   * @param name
   * @return true if no other binding on the page def has the same name.
   */
  public static boolean isUniqueBindingID(PageDefinition pageDef, String name) {
    
    ControlBinding cb = pageDef.findControlBinding(name);
         
    if(cb != null)
      return false;
    else 
      return true;
  }
   
  /**
   * Creates a methodAction and adds it to the page definition pageDef.
   * <p>
   * @param ctx The pdef designtime context
   * @param pageDef The page definition to add the methodaction
   * @param def The method action to be added
   * @param iter The binding from which the method action iterator is retrieved
   * @return The control binding that has created
   */
  protected static ControlBinding createMethodAction(ModelDesignTimeContext ctx, PageDefinition pageDef, 
                                                     OperationDefinition def, IteratorBinding iter) {

    // The data control comes from the iterator, so the method action targets the same data
    // control.
    CreateContext context =
      new CreateContext(ctx, iter.getDataControl(), pageDef, DefaultBindingFactory.METHOD_ACTION);

    context.setDisableBindingEditor(true); // don't display binding editor

    ControlBinding binding = null;

    try {

        // ensure unique binding id based on the method
       String id = getUniqueCustomMethodId(pageDef, def.getName());

      binding = BindingBuilder.createBinding(context);

      binding = BindingBuilder.initializeBinding(context, binding, def, iter, null);

      // The unique id is set after initializeBinding, so it is the id that remains on the binding.
      binding.setId(id);

      // Ties the method action to the accessor's iterator by id.
      binding.setIterBindingName(iter.getId());

    } catch (Exception e) {
      _logger.info(e);
    }

    return binding;
  }

  /**
   * Removes a tree binding from the page definition and removes its mapped entry
   * from the page map
   * @param pageDef The page definition
   * @param binding The tree binding
   */
  public static void removeTreeBinding(PageDefinition pageDef, ControlBinding binding) {

    if (binding == null || pageDef == null)
      return;
    
    // The application is reached through the binding's own container, not through pageDef.
    PageDefinition page = binding.getBindingContainer();

    Application app = page.getDesigntimeContext().getApplication();

    if (app != null) {
      String id = binding.getId();

      PageMap map = app.getPageMap();

      if (map != null) {
        ArrayList<PageMapEntry> list = map.getEntries();

        // Find the old entry
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
          PageMapEntry entry = (PageMapEntry)iter.next();
          String path = entry.getPath();
          // Only the first page map entry of the binding is removed: its path is the binding id,
          // or "<version>_<id>" for a versioned resource, whose usage id has the version too.
          if (path.equals(id) || (path.endsWith("_" + id)
              && entry.getPageDefinitionId().endsWith("_" + page.getId()))) {

            app.getPageMap().removeEntry(path);
            break;
          }
        }
      }

    }
    // The binding is removed even when no page map or matching entry exists.
    pageDef.removeControlBinding(binding);
  }

  /**
   * Remove the method action named methodDefId from the resource definition.
   * <p>
   * @param ctx The pdef designtime context
   * @param resourcesPath The resource definition id
   * @param  methodDefId The id of the method action binding
   * @see #createMethodAction
   */
  public static void removeMethodAction(ModelDesignTimeContext ctx,
                                        String resourcesPath, String methodDefId) {

    PageDefinition pageDef =
      ctx.getPageDefintionService().createPageDefinition(getDefaultResourceDefinitionName(resourcesPath));

    ControlBinding cb =
      findControlBinding(ctx, getDefaultResourceDefinitionName(resourcesPath), methodDefId);

    // The binding is found through findControlBinding but removed from the page definition
    // obtained above; both use the same derived name.
    if (cb != null && pageDef != null) {
      pageDef.removeControlBinding(cb);
    }
  }

  /**
   * The default resources definition name.  A resources definition is referred to by
   * a rpx mapentry as 'path' and the usage entry as 'id'
   * <p>
   * @return The default resource definition name
   */
  private static String getDefaultResourceDefinitionName(String path) {
    // Keeps the full path, so "com.acme.Emp" gives "com.acme.EmpResources".
    return path + SUFFIX_RESOURCESDEFINITION;
  }

  /**
   * The method returns the id of the ResourceDefinition from the resourcesPath.
   * <p>
   * @param path The resourcePath
   * @return The resourceDefinition id
   */
  private static String getResourcesDefIDFromPath(String path) {
    int index = path.lastIndexOf('.');
    // index > 0 skips a leading dot. ".Emp" keeps the whole string and gives ".EmpResources",
    // while "a.b.Emp" gives "EmpResources".
    if (index > 0) {
      return path.substring(index + 1) + SUFFIX_RESOURCESDEFINITION;
    }
    return path + SUFFIX_RESOURCESDEFINITION;
  }

  /**
   * The default iterator name based on the root node.
   * @param accessorName The root node name
   * @return The iterator name
   */
  public static String getDefaultIteratorBindingName(String accessorName) {
    // Example: accessor "Emp" gives "EmpIter". The iterator lookups for method actions depend on
    // this same name.
    return accessorName + SUFFIX_ITERATORBINDING;
  }

  /**
   * Sets the list of attributes of the node definition for the accessor <code>def</code>.
   * <p>
   * @param ctx The designtime context
   * @param def The accessor for which all the attributes are to be added.
   * @param  attrs The list of attributes to add
   * @param resourcesPath The resource definition id
   * @param resourceName The resource definition name
   * @see #findOrCreateNodeDefinition
   */
  public static void setAttributeList(ModelDesignTimeContext ctx,
                                      AccessorDefinition def,
                                      String[] attrs, String resourcesPath, String resourceName) {

    ControlBinding binding =
      findControlBinding(ctx, getDefaultResourceDefinitionName(resourcesPath), resourceName);

    if (binding != null && binding instanceof CtrlHier) {

      CtrlHierTypeBinding chBinding =
          findNodeDefinition((CtrlHier)binding, def.getStructure().getFullName());

      // chBinding is null when no node definition matches; the overload below ignores null.
      setAttributeList(chBinding, attrs);
    }
  }

  /**
   * Sets the list of attributes specified by <args>attrs</args> on the node definition.
   * <p>
   * @param binding The node definition
   * @param attrs  The list of attributes to add or null
   */
  public static void setAttributeList(CtrlHierTypeBinding binding,
                                      String[] attrs) {
    if (binding != null) {
      binding.removeAndAddAttrNames(attrs);
    }
  }

  public static CtrlHierTypeBinding findOrCreateAccessor(ModelDesignTimeContext ctx, String parentNodeName,
                                                         String resourcesPath, String resourceName, String accNodeName,
                                                         String accessorName, String[] attrs) {

    CtrlHierTypeBinding node = null;

    ControlBinding binding =
      findControlBinding(ctx, getDefaultResourceDefinitionName(resourcesPath), resourceName);

    if (binding != null && binding instanceof CtrlHier) {
      return findOrCreateAccessor((CtrlHier)binding, parentNodeName, accNodeName, accessorName, attrs);
    }

    return node;
  }

  /**
   * Finds, adds or creates an accessor and accessor node definition and sets the item for the parent node
   * if it is not already set.
   * @param binding The tree binding
   * @param parentNodeName Accessor/Field node definition name to add discriminator accessor - to this node
   * @param accNodeName Name of the accessor node definition
   * @param accessorName Name of the accessor to add to this node.
   * @param attrs Children of the this resource.
   * @return the added CtrlHierTypeBinding node.
   */
  public static CtrlHierTypeBinding findOrCreateAccessor(CtrlHier binding, String parentNodeName, String accNodeName,
                                                         String accessorName, String[] attrs) {
    CtrlHierTypeBinding viewNode =
        findNodeDefinition(binding, parentNodeName);

    // When the parent node is missing, nothing is added and null is returned.
    if (viewNode != null) {
      // Add the accessor item to the Accessors element if not already added
      if (getAccessorItem(viewNode, accessorName) == null)
        addAccessorItem(viewNode, accessorName);
     
      // The accessor item is added at most once per name, and so is the discriminator node for
      // the accessor.
      return findAndSetDiscriminatorNode(binding, accNodeName, accessorName, attrs);
    }
    return null;
  }
  
  /**
   * This method finds existing accessor, updates if discriminator attribute is missing, if accessor doesnt exist, 
   * it creates new one with discriminator attributes
   * @param binding
   * @param nodeName
   * @param accessorName
   * @param attrs
   * @return created CtrlHierTypeBinding discriminator node.
   */
  public static CtrlHierTypeBinding findAndSetDiscriminatorNode(CtrlHier binding,  String nodeName, String accessorName, String[] attrs) {
      
      // This returns the earliest child with this DefName, not a node added by a later call.
      CtrlHierTypeBinding node = findNodeDefinition(binding, nodeName);
      
      if(node == null) {
      
          // When no node exists yet, the new node gets no DiscrName or DiscrValue, so later
          // lookups find it by DefName alone.
          node = createNodeDefinition(binding, nodeName, attrs);

      } else {
          // A node already made for this accessor is given back rather than added again.
          CtrlHierTypeBinding accNode = findNodeDefinitionWithDiscrValue(binding, nodeName, accessorName);
          if (accNode != null)
              return accNode;

          // Make sure the old node definitions does not have any discriminator attributes. discriminator value for all nodes need to be 
          // cleaned up so that they can be used for this new with dicriminator attribute added.
          String discrName = node.getAttribute("DiscrName");
          
          // The existing node is retagged only once. After its DiscrName equals the accessor
          // discriminator name, later calls leave its DiscrValue alone. An empty string, not null,
          // is written so the DiscrValue attribute stays present, since setAttribute removes an
          // attribute only when given null.
          if(discrName == null || !discrName.equals(JUCtrlHierTypeBinding.PNAME_DiscrAccessorName)) {
              node.setAttribute("DiscrName", JUCtrlHierTypeBinding.PNAME_DiscrAccessorName);
              setAttribute(node, "DiscrValue", "");
          }
          
          // An existing node with this DefName is kept and a second node with the same DefName is
          // added. The two are told apart only by DiscrValue, which is set to the accessor name on
          // the new one. Example: nodeName "Doc" with accessor "Files" adds a node with
          // DefName="Doc" and DiscrValue="Files".
          node = createNodeDefinition(binding, nodeName, attrs);
          node.setAttribute("DiscrName", JUCtrlHierTypeBinding.PNAME_DiscrAccessorName);
          node.setAttribute("DiscrValue", accessorName);
      }
      
      return node;     
  }
  
    /**
     * Sets or removes an attribute value
     */
    public static void setAttribute(ControlBinding binding, final String sName, final String sValue) {
        
        Task task = new Task() {

            @Override
            public void run() {
                Element element = binding.getElement();
                
                // Null removes the attribute; any other value, including an empty string, sets it.
                if(sValue == null) {
                    if(element.hasAttributeNS(null, sName)) {
                        element.removeAttributeNS(null, sName);
                    }
                } else {
                    element.setAttributeNS(null, sName, sValue);
                }
               
            }
        };
        
        binding.getTransactionManager().runTaskUnderTransaction("setAttribute", task);
    }
  

  /**
   * Get the URL attribute value of the inner most <ResourceRef> node given an accessor node definition.
   *
   * <p>
   *      <ResourceRef ReadOnly="false" connectionId="password_vault_id"
   *                   value="/ui/127.0.0.1%3A8008/passwordVaultRes/password-vault/documents" />
   *
   * NOTE: The nodeDefinition is the child node of the <Properties><SchemaBasedProperties> node.
   *
   * @param node The node instance specifying access point properties
   * @return The refURL defined else null
   */
  public static String getRefURLValue(Element node) {
      Element schemaProp = getSchemaBasedProperties(node);
      try {
          if(schemaProp != null) {
          NodeList  schemaPropList = schemaProp.getChildNodes();
          for (int i = 0; i < schemaPropList.getLength(); i++) {
              Element resourceRef = (Element)schemaPropList.item(i);
              if(resourceRef !=null && resourceRef.getNodeName().equals("ResourceRef")) {
                  NodeList resourceList = resourceRef.getChildNodes();
                  for (int j = 0; j < resourceList.getLength(); j++) {
                      // The value is read from a child element of ResourceRef, not from
                      // ResourceRef itself. The first child carrying a value attribute wins.
                      Element resourceValue = (Element)resourceList.item(j);
                      
                      Node attr =
                          resourceValue.getAttributes().getNamedItem("value");
                      
                      if(attr != null) {
                          return attr.getNodeValue();
                      }
                  } 
              } 
          }
          }
          
      } catch (Exception e) {
          // Any exception during the walk is logged and reported as null.
          _logger.info(e);
          
          return null;
      }
      return null;
  }
 
  /**
   * Get the connectionId attribute value given an accessor node definition.
   *
   * <p>
   *      <ResourceRef ReadOnly="false" connectionId="password_vault_id"
   *                   value="/ui/127.0.0.1%3A8008/passwordVaultRes/password-vault/documents" />
   *
   * NOTE: The nodeDefinition is the child node of the <Properties><SchemaBasedProperties> node.
   *
   * @param node The node instance specifying access point properties
   * @return The connectionId defined else null
   */
  public static String getConnctionId(Element node) {

      Element  schemaProp = getSchemaBasedProperties(node);

      try {

          if (schemaProp != null) {

              NodeList schemaPropList = schemaProp.getChildNodes();

              for (int i = 0; i < schemaPropList.getLength(); i++) {
                  Element resourceRef = (Element)schemaPropList.item(i);
                  if (resourceRef != null && resourceRef.getNodeName().equals("ResourceRef")) {

                      NodeList resourceList = resourceRef.getChildNodes();

                      for (int j = 0; j < resourceList.getLength(); j++) {

                          Element resourceID = (Element)resourceList.item(j);

                          // As in getRefURLValue, connectionId is taken from a child of
                          // ResourceRef, and the first child that has it wins.
                          Node attr = resourceID.getAttributes().getNamedItem(PNAME_CONNECTIONID);

                          if (attr != null) {
                              return attr.getNodeValue();
                          }
                      }
                  }
              }

          }

      } catch (Exception e) {
          _logger.info(e);

          return null;
      }

      return null;
  }
  
  /**
   * Returns key name from Properties-> SchemaBasedProperties -> Key
   * 
   * @param node
   * @return The rowfinder key or null
   */
  public static String getRowFinderKey(Element node) {
      try {
          Element schemaProp = getSchemaBasedProperties(node);
          
          if(schemaProp != null) {
              NodeList  schemaPropList = schemaProp.getChildNodes();

              if(schemaPropList.getLength() > 0) {

              // Loop through all the children of schemaBasedProp
               for(int i = 0; i < schemaPropList.getLength(); i++) {
                   Node key = schemaPropList.item(i);
                   if(key.getNodeName().equals("Key")) {

                       // Loop through keys to find rowfinder key
                       NodeList list = key.getChildNodes();

                       for(int j = 0; j < list.getLength(); j++) {
                           Node rf = list.item(j);

                           if(rf.getNodeName().equals("RowFinder")) {
                               // A RowFinder without a value attribute throws here; the exception
                               // is caught below and null is returned.
                               return rf.getAttributes().getNamedItem("value").getNodeValue();
                           }
                       }
                   }
               }
          }
          }
          
          return null;
      } catch (Exception e) {
              _logger.info(e);
      }
      return null;
  }

  public static void removeRowFinderKey(BaseElementObject node, final Element target) {
      removePropertyNode(node, target, "Key");
  }
    
    public static void removeRowFinderKey(BaseElementObject node) {
        removeRowFinderKey(node, node.getElement());
    }
    
    public static void setRowFinderKey(final BaseElementObject node, String rowfinderName) {
        setRowFinderKey(node, node.getElement(), rowfinderName);          
    }
    /**
     * Creates if necessary the Properties/SchemaBasedProperties/Key/RowFinder[@value=rowfinderName] entry.  If a rowfinder
     * is found then its value is updated accordingly to rowfinderName.  Call <code>removeRowFinderKey()</code> to remove the rowfinder property
     * element.
     * <p>
     * @param node The node binding
     * @param targetElem The element which contains the properties element
     * @param rowfinderName  The rowfindername to be added
     */
    public static void setRowFinderKey(final BaseElementObject node, final Element targetElem, final String rowfinderName) {
      Task task = new Task() {
        public void run() {
          try {
              GenericProperties hints = new GenericProperties(node.getNameSpaceUrl());
              // A null target leaves the document unchanged.
              if(targetElem == null)
                  return;
               
              // Without Properties/SchemaBasedProperties under targetElem, they are created with
              // the rowfinder below.
              Element schema = getSchemaBasedProperties(targetElem);

              NodeList list = (schema == null) ? null : schema.getChildNodes();
                
              if(list == null) {
                  // create the rowfinder
                  Element elem =
                      node.getDocument().createElementNS(hints.getNameSpaceUrl(), hints.getXMLElementTag());
                  
                  hints.initializeFromElement(node.getTransactionManager(), elem);
                  hints.setDesigntimeContext(node.getDesigntimeContext());
                  hints.setRowfinderKey(rowfinderName);      
                  hints.addToParent(targetElem);
                  
                  return;
              }
                
              // a rowfinder key might exist
              for(int i =  0; i < list.getLength(); i++) {
                  Node key = list.item(i);
                  
                  // Only the first RowFinder found under any Key is updated, and the task then
                  // ends.
                  if(key.getNodeName().equals("Key")) { // might have found a rowfinder key
                      NodeList keyList = key.getChildNodes();
                      for(int j = 0; j < keyList.getLength(); j++) {
                          Node resource = keyList.item(j);
                          
                          if(resource.getNodeName().equals("RowFinder")) {
                              ((Element)resource).setAttribute("value", rowfinderName);
                              return;
                          } 
                      }
                  }
              }
                
              // Create the key
              Element item =
                  node.getDocument().createElementNS(node.getNameSpaceUrl(), "Key");
              
              // No RowFinder was found, so a new Key/RowFinder pair is appended to
              // SchemaBasedProperties in the node's namespace.
              Element rowfinder =
                  node.getDocument().createElementNS(node.getNameSpaceUrl(), "RowFinder");
              rowfinder.setAttribute("value", rowfinderName);
              item.appendChild(rowfinder);
              
              // add the item
              schema.appendChild(item);
          } catch (Exception e) {
              _logger.info(e);
          }
        }
      };
      // All edits run inside one named transaction task.
      node.getTransactionManager().runTaskUnderTransaction("setRowfinderKey", task);
    }

  /**
   * Remove the Properties/SchemaBasedProperties entry with given properyName
   * @param node
   * @param targetElem
   * @param propName
   */
  private static void removePropertyNode(BaseElementObject node, final Element targetElem,
                                         final String propName) {
    Task task = new Task() {
      public void run() {
        try {
          if (targetElem != null) {

            NodeList list = targetElem.getChildNodes();

            if (list != null) {

              // find the properties
              for (int i = 0; i < list.getLength(); i++) {

                Node prop = list.item(i);

                // Properties is removed from targetElem when its SchemaBasedProperties ends up
                // empty or when it has no SchemaBasedProperties child. A non-empty
                // SchemaBasedProperties ends the whole task and keeps Properties.
                if (prop.getNodeName().equals("Properties")) {

                  NodeList props = prop.getChildNodes();

                  if (props.getLength() > 0) {

                    for (int j = 0; j < props.getLength(); j++) {

                      Element schema = (Element)props.item(j);

                      if (schema.getNodeName().equals("SchemaBasedProperties")) {

                        if (schema != null) {

                          NodeList schemaPropList = schema.getChildNodes();

                          if (schemaPropList.getLength() > 0) {

                            // Loop through all the children of schemaBasedProp
                            for (int k = 0; k < schemaPropList.getLength(); k++) {

                              Node elem = schemaPropList.item(k);

                              if (elem.getNodeName().equals(propName))
                                schema.removeChild(elem);

                            }

                          }

                          // If the schema based prop contains other entries, we don't want to remove it.
                          if (schema.getChildNodes().getLength() > 0) 
                            return;

                        }
                      }
                    }
                  }
                  // remove the properties.....

                  targetElem.removeChild(prop);
                }

              }

            }

          }
        } catch (Exception e) {
          _logger.info(e);
        }
      }
    };
    node.getTransactionManager().runTaskUnderTransaction("remove property", task);
  }

  /**
   * Removes the node and if the SchemaBasedProperties is empty then it removes the parent of the Properties.
   * <p>
   * @param schemaProp The SchemaBasedProperties node
   * @param oldChild The node to be removed
   */
  private static void removeNodeInSchemaBasedProperties(Element schemaProp, Node oldChild) {

    if (schemaProp != null) {
      schemaProp.removeChild(oldChild);
      if (schemaProp.getChildNodes().getLength() == 0) {
        // now remove the properties and the accessor item
        Node prop = schemaProp.getParentNode();

        prop.removeChild(schemaProp);

        if (prop.getChildNodes().getLength() == 0) {
          // remove the parent also
          Node parent = prop.getParentNode();
          parent.removeChild(prop);
        }
      }
    }
  }

  /**
   * Finds the SchemaBasedProperties node
   * <p>
   * @param nodeDefinition The nodeDefinition which is the child of accessor
   * @return The SchemaBasedProperties or null
   */
  private static Element getSchemaBasedProperties(Element nodeDefinition) {

    try {
        if(nodeDefinition != null) {
      NodeList list = nodeDefinition.getChildNodes();
      if(list != null) {
      // find the properties
      for (int i = 0; i < list.getLength(); i++) {

        Node prop = list.item(i);

        if (prop.getNodeName().equals("Properties")) {

          NodeList props = prop.getChildNodes();

          if (props.getLength() > 0) {

            for (int j = 0; j < props.getLength(); j++) {

              Element schema = (Element)props.item(j);

              // Returns the first SchemaBasedProperties under any Properties child, or null when
              // nodeDefinition is null or none exists.
              if (schema.getNodeName().equals("SchemaBasedProperties")) {

                return schema;
              }
            }
          }
        }
      }
        }
        }

      return null;

    } catch (Exception e) {
      _logger.info(e);
    }

    return null;
  }

  /**
   * Finds the accessor item
   * @param viewNode
   * @param accessorName
   * @return The accessor item or null
   */
  public static Node getAccessorItem(BaseElementObject viewNode, String accessorName) {
    Element accessors = viewNode.findChild("Accessors");

    if (accessors != null) {
      NodeList list = accessors.getChildNodes();

      if (list != null && list.getLength() > 0) {
        // iterate over the nodes to find the attr with the accessor name
        for (int i = 0; i < list.getLength(); i++) {
          // Every child of Accessors is expected to be an element carrying a Value attribute. The
          // comparison is exact and case-sensitive.
          Node node = list.item(i);

          // if attribute Value equals add it
          if (accessorName.equals(node.getAttributes().getNamedItem("Value").getNodeValue())) {
            return node;
          }
        }
      }
    }
    return null;
  }

    public static void removeAllBindings(PageDefinition pageDef) {
        NodeList list = pageDef.getChildNodes();
        for(int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            if("bindings".equals(node.getNodeName())) {
                pageDef.removeChild(node);    
            }
        }
    }
  /**
   * Removes an accessor item from the viewNode.
   *
   * @param viewNode
   * @param accessorName
   */
  private static void removeAccessorItem(final CtrlHierTypeBinding viewNode,
                                         String accessorName) {
      // The item is looked up before the task runs; when it is absent, the task changes nothing.
      final Node node = getAccessorItem(viewNode, accessorName);
      Task task = new Task() {
        public void run() {
          if (node != null) {
              viewNode.findChild("Accessors").removeChild(node);
              
              NodeList list = viewNode.findChild("Accessors").getChildNodes();
              
              // An Accessors element left empty by this removal is removed too.
              if(list == null || list.getLength() == 0) {
                  viewNode.removeChild(viewNode.findChild("Accessors"));
              }
          }
        }
      };
      viewNode.getTransactionManager().runTaskUnderTransaction("setAccessorItem", task);
  }  


  /**
   * Remove an accessor and its node definition.
   *
   * @param ctx The designtime context
   * @param parentNodeName Parent node definition name
   * @param resourcesPath Resource definition id - path
   * @param resourceName Resource definition id - name
   * @param accNodeName Accessor node definition name
   * @param accessorName Accessor name
   */
  public static void removeAccessorAndNodeDefinition(ModelDesignTimeContext ctx, String parentNodeName, String resourcesPath, String resourceName, String accNodeName,
                                                     String accessorName) {

    ControlBinding binding =
      findControlBinding(ctx, getDefaultResourceDefinitionName(resourcesPath), resourceName);

    if (binding != null && binding instanceof CtrlHier) {

      // Removes the parent's accessor item and the node definition whose DiscrValue equals
      // accessorName. The fallback matches by DefName alone, so it can remove a node with any
      // DiscrValue.
      boolean isRemoved = removeAccessor(binding, parentNodeName, accNodeName, accessorName);

      if (!isRemoved) // Remove the old node even if the accessor is not found.
        removeNodeDefinition(binding, accNodeName);
    }
  }  

  /**
   * Removes an attribute name from the names list element in the node definiton.
   * Removes the accessor for the parent node.
   * Removes the node defintion to ensure node definitions don't get out of sync
   * @param ctx
   * @param parentNodeName Node def where the Accessor item is added as item/@Value
   * @param resourcesPath Resources Def ID
   * @param resourceName Resources Def NAME
   * @param accNodeName Node of where the item is added to accessor
   * @param accessorName Value of the Accessor name
   */
  public static boolean removeAccessor(ModelDesignTimeContext ctx, String parentNodeName,
                                                     String resourcesPath, String resourceName,
                                                     String accNodeName, String accessorName) {

    ControlBinding binding =
      findControlBinding(ctx, getDefaultResourceDefinitionName(resourcesPath), resourceName);

    if (binding != null && binding instanceof CtrlHier) {
      return removeAccessor(binding, parentNodeName, accNodeName, accessorName);
    }

    return false;
  }

    /**
     * Removes an attribute name from the names list element in the node definiton
     * @param binding
     * @param parentNodeName Node def where the Accessor item is added as item/@Value
     * @param accNodeName Node of where the item is added to accessor
     * @param accessorName Value of the Accessor name
     * @return true if the accessor node definition was removed
     */
    public static boolean removeAccessor(final ControlBinding binding, String parentNodeName,
                                         String accNodeName, String accessorName) {

        if (binding != null && binding instanceof CtrlHier) {

            final Element viewElem = binding.findChildWithAttribute("DefName", parentNodeName);

            if (viewElem != null) {
                CtrlHierTypeBinding viewNode = new CtrlHierTypeBinding();
                viewNode.initializeFromElement(binding.getTransactionManager(), viewElem);

                // The parent's item is removed whenever the parent node exists; the return value
                // reflects only the node definition removal below.
                removeAccessorItem(viewNode, accessorName);
            }
          
            return removeNodeDefinitionWithDiscr((CtrlHier)binding, accNodeName, accessorName);
        } else {
            return false;
        }
    }

    private static boolean isAccessorDefined(ControlBinding binding, String accNodeName) {
        return true;
    }

/**
 * Adds an Accessors/Item entry for the accessor to the node definition
 * @param node
 * @param accessorName
 * @return The added accessor item
 */
  public static CtrlHierTypeAccessorForResource addAccessorItem(final CtrlHierTypeBinding node,
                                                   final String accessorName) {

     final CtrlHierTypeAccessorForResource accessor = new CtrlHierTypeAccessorForResource();

        Task task = new Task() {
            public void run() {

                try {
                    // getElementsByTagName searches all descendants, so the first Accessors
                    // element in document order under the node is reused.
                    NodeList elist = node.getElementsByTagName("Accessors");
                    Element accessorsElement = null;
                    if (elist == null || elist.getLength() == 0) {

                        accessorsElement =
                            node.getDocument().createElementNS(node.getNameSpaceUrl(), "Accessors");
                        node.appendChild(accessorsElement);

                    } else {
                        accessorsElement = (Element)elist.item(0);
                    }

                    Element item =
                        node.getDocument().createElementNS(node.getNameSpaceUrl(), PNAME_ITEM);

                    item.setAttributeNS(null, "Value", accessorName);

                    // There is no duplicate check here; findOrCreateAccessor checks with
                    // getAccessorItem before calling.
                    accessorsElement.appendChild(item);

                    accessor.initializeFromElement(node.getTransactionManager(), item);

                } catch (Exception e) {
                    _logger.info(e);
                }
            }
        };
        node.getTransactionManager().runTaskUnderTransaction("setAccessorItem", task);

              // Set after the task runs. If the task failed, the returned accessor was never
              // initialized from an element.
              accessor.setNameSpaceUrl(node.getNameSpaceUrl());

        return accessor;
  }

  /**
   * Sets the internal link for an accessor node definition.
   *
   * <p>
   *     <Accessors>
   *          <Item Value="Document">
   *              <Properties>
   *                  <SchemaBasedProperties
   *                      DiscriminatorClause="Oracle.CustomRowFinder=RestfileContentsRowFinder"/>
   *                  <InternalURLRef resourceref="Res"/>
   *              </Properties>
   *          </Item>
   *      </Accessors>
   *
   * @param nodeBinding The binding that specifies the structure name of the accessor model
   * @param resourceId The the resource id that is targeted
   */
  public static void setInternalLink(final BaseElementObject nodeBinding, final String resourceId) {

      Task task = new Task() {
          public void run() {
              GenericProperties hints = new GenericProperties(nodeBinding.getNameSpaceUrl());
              try {
                      Element elem =
                          nodeBinding.getDocument().createElementNS(hints.getNameSpaceUrl(),
                                                          hints.getXMLElementTag());
                      hints.initializeFromElement(nodeBinding.getTransactionManager(), elem);
                      hints.setDesigntimeContext(nodeBinding.getDesigntimeContext());
                      hints.setInternalURL(resourceId);
                      nodeBinding.appendChild(hints);
                  } catch (Exception e) {
                      _logger.info(e);
                  }
          }
      };
      nodeBinding.getTransactionManager().runTaskUnderTransaction("setInternalLinkURL", task);
  }

  /**
   * Sets the details for an external link for the specified accessor.
   * <p>
   * @param nodeBinding The binding that is linked to a accessor in a datacontrol
   * @param connectionId The connection id
   * @param expression An expression resolution
   */
  public static void setExternalLink(final BaseElementObject nodeBinding, final String connectionId, final String expression) {

      Task task = new Task() {
          public void run() {
              GenericProperties hints = new GenericProperties(null);
              try {
                      Element elem = nodeBinding.getDocument().createElementNS(hints.getNameSpaceUrl(),
                                                                               hints.getXMLElementTag());
                      hints.initializeFromElement(nodeBinding.getTransactionManager(), elem);
                      hints.setDesigntimeContext(nodeBinding.getDesigntimeContext());
                      hints.setExternalURL(connectionId, expression);
                      nodeBinding.appendChild(hints);
                  } catch (Exception e) {
                      _logger.info(e);
                  }
          }
      };
      nodeBinding.getTransactionManager().runTaskUnderTransaction("setExternalLinkURL", task);
  }

    /**
     * For REST, it sets the <code>ResourceRef</code> property in a node definition.  The refURL can be internal
     * or external.
     *
     *
     * @param nodeBinding The node definition to add the link
     * @param connectionId The connectionId
     * @param value either an internal link or an expression or null
     */
    public static void setRefURL(BaseElementObject nodeBinding, String connectionId, String value) {
        boolean isExternal = false;
        if(connectionId != null && connectionId.length() > 0)
          isExternal = true;


          // removeRefURL runs first, clearing the existing ResourceRef entry before any new link
          // is appended.
          removeRefURL(nodeBinding);

          // A non-empty connectionId makes the link external, with value as its expression;
          // otherwise a non-null value becomes an internal link. Example: ("conn1", "expr") is
          // external, (null, "Res") or ("", "Res") is internal, and (null, null) only removes.
          if (isExternal && connectionId != null)
              setExternalLink(nodeBinding, connectionId, value);
          else if (!isExternal && value != null)
              setInternalLink(nodeBinding, value);
    }

  /**
   * Removes the <ResourceRef> entry from the <Properties> node of <code>node</code>
   * @param node The binding representing the field or accessor item
   */
  public static void removeRefURL(BaseElementObject node) {
    removeRefURL(node, node.getElement());
  }

  public static void setAccessorRefURL(CtrlHierTypeBinding viewNode, String accessorName, String connectionId, String value) {
    Node node = getAccessorItem(viewNode, accessorName);
    
    // Does nothing when the accessor item does not exist.
    if(node != null && node.getAttributes() != null) {
      // The item is removed and re-added rather than edited, so it moves to the end of Accessors
      // and its old child content is dropped. If it was the only item, Accessors is removed and
      // then recreated.
      removeAccessorItem(viewNode, accessorName);
      
      CtrlHierTypeAccessorForResource acc = addAccessorItem(viewNode, accessorName);
      
      setRefURL(acc, connectionId, value);
    }
  }

  
  /**
   * Removes the <ResourceRef> entry from the <Properties> node in <code>target</code>
   * @param node The binding representing the field or accessor item
   * @param target The element which contains the properties element.  This may be boundary defn or the bindings elem
   */
  public static void removeRefURL(BaseElementObject node, Element target) {
    removePropertyNode(node, target, "ResourceRef");
  }


    /*
     * Creates or updates the comment with the resource
     */
    public static void findOrCreateComment(final PageDefinition pageDef, final String commentText) {
        
        Task task = new Task() {
            public void run() {
              Document doc = pageDef.getOwnerDocument();
              DocumentTraversal traversal = (DocumentTraversal)doc;

              // Rooted at the page definition's parent, so the iterator sees every comment in that
              // subtree, including ones inside the page definition.
              NodeIterator iterator = traversal.createNodeIterator(pageDef.getElement().getParentNode(),
                                                                   NodeFilter.SHOW_COMMENT, null, true);
              try {
              Node commentNode = iterator.nextNode();
                
              if (commentText != null) {
                  // The first comment in document order is kept and updated. Its text is stored
                  // trimmed on update but as given when newly inserted.
                  if(commentNode != null && commentNode.getNodeType() == Node.COMMENT_NODE) {
                      Comment comment = (Comment)commentNode;
                      
                      if(!comment.getData().trim().equals(commentText.trim())) {
                          comment.setData(commentText.trim());
                      } 
                    
                  } else {
                      // Inserted as a sibling before the page definition element; this requires
                      // that element to be a direct child of the document.
                      doc.insertBefore(doc.createComment(commentText), pageDef.getElement());
                  }
              }

                // skip the rest
                while (commentNode != null && ((commentNode = iterator.nextNode()) != null)) {
                    // Every comment after the first is removed, even when commentText is null.
                    // Removing nodes during the walk is allowed because a DOM NodeIterator stays
                    // valid across removals.
                    if (commentNode.getNodeType() == Node.COMMENT_NODE)
                        commentNode.getParentNode().removeChild(commentNode);
                }

              } finally {
                  // detach releases the iterator even if an edit throws.
                  iterator.detach();

              }
            }
        };
        pageDef.getTransactionManager().runTaskUnderTransaction("findOrCreateComment", task);


      }

    public static String[] getAttrsNameList (AccessorDefinition def){
        ArrayList<String> names=new ArrayList<String>();

        // Only the structure's attribute definitions are listed, in iteration order.
        Iterator iter = def.getStructure().getAttributeDefinitions().iterator();
        if (iter!=null){
            while (iter.hasNext()){
                AttributeDefinition acc = (AttributeDefinition) iter.next();
                names.add(acc.getName());
            }
        }


        return names.toArray(new String[0]);
    }

}
