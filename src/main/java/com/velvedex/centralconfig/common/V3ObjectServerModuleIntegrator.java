/*
 * Fills a module tree with object-server nodes for the V3 layout. Server names come from the
 * configuration client when that client is a ConfigurationServiceProvider, and a fixed Ncoms entry
 * is added to them. Each name is wrapped in an ObjectServer held by a draggable node. No cluster
 * structure is built, so every server hangs directly under the given node.
 */
package com.velvedex.centralconfig.common;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.objserv.common.ObjectServer;
import com.velvedex.centralconfig.services.ConfigurationServiceProvider;
import com.velvedex.centralconfig.util.ModuleTreeIntegrator;
import com.velvedex.swing.JmDraggableNode;

import java.util.Vector;

public class V3ObjectServerModuleIntegrator implements ModuleTreeIntegrator
{
  
  public V3ObjectServerModuleIntegrator()
  {
  
  }
  
  
  /**
   * Only the name comes from the caller. The other four constructor arguments are fixed to false,
   * false, null and 0, the slots the V4 integrator fills from its cluster, primary, parent-cluster
   * and connection tokens.
   */
  public ObjectServer createObjectServer( String name )
  {
    return new ObjectServer( name , false , false , null , 0 );
  }
  
  
  public boolean addModuleDetailsToTree( JmDraggableNode node )
  {
    try
    {
      
      Vector oVector = new Vector();
      // The conditional guards only the assignment; with any other client the list stays empty and
      // the tree still gets the Ncoms entry added just below.
      if( ConfigurationContext.getClient() instanceof ConfigurationServiceProvider )
        oVector =
          ( ( ConfigurationServiceProvider )
            ConfigurationContext.getClient() ).getObjectServerVector();
        
        oVector.addElement( "Ncoms" );
        
        // After trimming, capacity equals size, so the loop below visits exactly the names
        // present.
        oVector.trimToSize();
        
        ObjectServer[] serverVector = new ObjectServer[ oVector.capacity() ];
        for( int i = 0; i < oVector.capacity(); i++ )
        {
          
          serverVector[ i ] = createObjectServer( ( String ) oVector.elementAt( i ) );
          JmDraggableNode nd = new JmDraggableNode( serverVector[ i ] );
          nd.objectType = "ObjectServer";
          
          nd.setUserObject( serverVector[ i ] );
          // Inserting at index 0 reverses the order: names A, B, then Ncoms appear as Ncoms, B, A.
          node.insert( nd , 0 );
        }
        return true;
    }
    catch( Exception e )
    {
      e.printStackTrace();
      // Any exception is printed and reported as false; nodes inserted before the failure stay in
      // the tree.
      return ( false );
    }
  }
  
  public void addObjectServer( JmDraggableNode node , ObjectServer server )
  {
    JmDraggableNode nd = new JmDraggableNode( server );
    nd.objectType = "ObjectServer";
    // Servers added one at a time are marked as version 3 before being placed at the top of the
    // node's children.
    server.setVersion( 3 );
    nd.setUserObject( server );
    
    System.out.println(" )()()()()()()()()()()()()()()()()  V  3  "  );
    node.insert( nd , 0 );
  }
  
  void addObjectServerDetail( String servername , JmDraggableNode osnode )
  {
    
  }
  
  public String getModuleKey()
  {
    return "objserv";
  }
}
