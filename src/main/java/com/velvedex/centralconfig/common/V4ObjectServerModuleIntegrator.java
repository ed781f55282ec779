/*
 * Builds a two-level object-server tree for the V4 layout from the configuration client's server
 * list, where each entry is a Vector of key=value tokens. A first pass turns each entry into an
 * ObjectServer and a draggable node. It puts clusters and stand-alone servers straight under the
 * given node and records each cluster node by name, holding back servers that name a parent
 * cluster. A second pass hangs each held-back server under its cluster node, so a cluster may
 * appear later in the list than its members.
 */
package com.velvedex.centralconfig.common;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.objserv.common.ObjectServer;
import com.velvedex.centralconfig.util.ModuleTreeIntegrator;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDraggableNode;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class V4ObjectServerModuleIntegrator implements ModuleTreeIntegrator
{
  /**
   * Cluster nodes keyed by server name. The map lives as long as the integrator and nothing here
   * clears it, so names from an earlier call remain and can be matched by later ones.
   */
  private Hashtable clusters;
  
  public V4ObjectServerModuleIntegrator()
  {
    clusters = new Hashtable();
  }
  
  /**
   * Expects at least five tokens in a fixed order: name, cluster flag, primary flag, parent
   * cluster and connection count, each split on = with the value at index 1. A parent token
   * yielding fewer than two parts gives an empty parent, while the other tokens must each yield a
   * value or the indexing throws.
   */
  public ObjectServer createObjectServer( Vector oTokens )
  {
    
    String[] nameStrings = Lib.tokenize( ( String ) oTokens.elementAt( 0 ) , "=" );
    String[] isClusterStrings = Lib.tokenize( ( String ) oTokens.elementAt( 1 ) , "=" );
    String[] isPrimaryStrings = Lib.tokenize( ( String ) oTokens.elementAt( 2 ) , "=" );
    
    String[] pClusterStrings = Lib.tokenize( ( String ) oTokens.elementAt( 3 ) , "=" );
    String parentCluster = "";
    if( pClusterStrings.length < 2 )
      parentCluster = "";
    else
      parentCluster = pClusterStrings[ 1 ];
    
    String[] connectionsString = Lib.tokenize( ( String ) oTokens.elementAt( 4 ) , "=" );
    
    // The connection count is parsed with 0 passed as the fallback.
    return ( new ObjectServer( nameStrings[ 1 ] , Lib.isTrue( isClusterStrings[ 1 ] ) , Lib.isTrue( isPrimaryStrings[ 1 ] ) , parentCluster , Lib.stringToInt( connectionsString[ 1 ] , 0 ) ) );
  }
  
  public boolean addModuleDetailsToTree( JmDraggableNode node )
  {
    try
    {
      Hashtable h = new Hashtable();
      // The cast requires the client to be an HttpCentralConfigClient; otherwise the
      // ClassCastException is caught below and false is returned.
      Vector oVector = ( ( HttpCentralConfigClient ) ConfigurationContext.getClient() ).getObjectServerVector();
      // Trimming makes capacity equal size, so the loop covers exactly the listed entries.
      oVector.trimToSize();
      
      ObjectServer[] serverVector = new ObjectServer[ oVector.capacity() ];
      
      for( int i = 0; i < oVector.capacity(); i++ )
      {
        serverVector[ i ] = createObjectServer( ( Vector ) oVector.elementAt( i ) );
        JmDraggableNode nd = new JmDraggableNode( serverVector[ i ] );
        nd.objectType = "Object Server";
        nd.setUserObject( serverVector[ i ] );
        
        // Clusters are registered by name for the second pass; a non-cluster with a non-empty
        // parent waits in h, and anything else goes to the top level.
        if( serverVector[ i ].isACluster() )
        {
          clusters.put( serverVector[ i ].getName() , nd );
          node.insert( nd , 0 );
        }
        else
        {
          if( serverVector[ i ].getParentCluster().length() > 0 )
          {
            h.put( serverVector[ i ] , nd );
          }
          else
          {
            node.insert( nd , 0 );
          }
        }
      }
      
      JmDraggableNode cl;
      ObjectServer os = null;
      // Hashtable key order is unspecified, so members land under their cluster in no fixed order,
      // each at index 0.
      Enumeration e = h.keys();
      while( e.hasMoreElements() )
      {
        try
        {
          os = ( ObjectServer ) e.nextElement();
          cl = ( JmDraggableNode ) clusters.get( os.getParentCluster() );
          cl.insert( ( JmDraggableNode ) h.get( os ) , 0 );
        }
        catch( java.lang.NullPointerException npe )
        {
          System.out.println( "Check Server " + os );
        }
      }
      
      return true;
      
    }
    catch( Exception e )
    {
      e.printStackTrace();
      return ( false );
    }
  }
  
  /**
   * Unlike addModuleDetailsToTree, this places the server at the top of the given node without
   * looking for a parent cluster.
   */
  public void addObjectServer( JmDraggableNode node , ObjectServer server )
  {
    JmDraggableNode nd = new JmDraggableNode( server );
    nd.objectType = "ObjectServer";
    nd.setUserObject( server );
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
