/*
 * Loads plugin classes by name through reflection and delivers PluginMessage objects to listeners
 * grouped under named channels. addPlugin tries each package prefix in PATH, then the bare name,
 * and builds the first class found with this loader passed in as its bus. broadcast passes a
 * message to each listener on one channel. Messages report listeners of the wrong type to
 * optimizeListeners, which prunes a table shared by all loaders.
 */
package com.velvedex.centralconfig.plugin;

import com.velvedex.common.repository.util.Lib;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PluginLoader implements PluginBus {
	/**
	 * Shared by all loaders: maps a listener class name to a Vector of listeners.
	 */
	static Hashtable optimalClasses = new Hashtable();
	/**
	 * Static, so each new loader resets it for all loaders from the debugPlugin preference. When
	 * true, each attempted class name and each miss is logged.
	 */
	private static boolean DEBUG_MODE_WARNING_FORCED = true;
	private Vector PATH;
	private Vector filter;
	private Hashtable channels;

	static int calls = 0;
	boolean optimizing;

	public PluginLoader() {
		this(null);
	}

	public PluginLoader(Vector inPATH) {
		PATH = null;

		filter = new Vector();

		channels = new Hashtable();

		optimizing = false;

		DEBUG_MODE_WARNING_FORCED = Lib
				.getUserAttributeStringTruthValue("ui.preferences",
						"debugPlugin", false);
		// By default only the plugin package is searched: addPlugin("Foo", p) tries
		// com.velvedex.centralconfig.plugin.Foo, then Foo.
		if (inPATH == null) {
			PATH = new Vector();
			PATH.addElement("com.velvedex.centralconfig.plugin");
		} else
			PATH = inPATH;
	}

	/**
	 * The first prefix that yields a plugin wins, so earlier prefixes shadow later ones. The
	 * bare-name fallback lets a fully qualified name work. Returns null after printing an error.
	 */
	public Plugin addPlugin(String pluginName, String privateProperties) {
		Plugin plugin = null;
		Enumeration path_elements = PATH.elements();
		while ((plugin == null) && path_elements.hasMoreElements()) {
			plugin = loadPlugin((String) path_elements.nextElement(),
					pluginName, privateProperties);
		}

		if (plugin == null)
			plugin = loadPlugin(null, pluginName, privateProperties);
		if (plugin == null) {
			System.err.println("plugin loader: plugin \'" + pluginName
					+ "\' was not found!");
			return null;
		} else
			return plugin;
	}

	private Plugin loadPlugin(String path, String pluginName,
			String privateProperties) {
		Plugin plugin = null;
		String plugin_class_name = null;
		if (path == null)
			plugin_class_name = pluginName;
		else {
			plugin_class_name = path + "." + pluginName;
		}

		if (DEBUG_MODE_WARNING_FORCED) {
			System.err.println("plugin loader: loading: " + plugin_class_name);
		}

		try {
			Class plugin_class = Class.forName(plugin_class_name);
			// getConstructor only finds a public constructor taking exactly (PluginBus, String).
			Constructor pluginConstructor = plugin_class
					.getConstructor(new Class[] { PluginBus.class, String.class });
			plugin = (Plugin) pluginConstructor.newInstance(new Object[] {
					this, privateProperties });
		} catch (ClassNotFoundException fin) {
			if (DEBUG_MODE_WARNING_FORCED) {
				System.err.println("plugin loader: plugin not found: "
						+ plugin_class_name);
			}

		} catch (Exception ins) {
			System.err.println("plugin loader: can't load plugin: "
					+ plugin_class_name);
			ins.printStackTrace();
		}
		return plugin;
	}

	/**
	 * Never returns null: an unknown channel gets an empty Vector stored under it, and the Vector
	 * returned is the live one.
	 */
	public Vector getListenersOnChannel(String channel) {
		Vector channel_listeners = null;
		if (channels.containsKey(channel))
			channel_listeners = (Vector) channels.get(channel);
		else {
			channel_listeners = new Vector();
			channels.put(channel, channel_listeners);
		}

		return channel_listeners;
	}

	public void registerPluginListener(PluginListener listener) {
		registerPluginListener(listener, "COMMON");
	}

	public void registerPluginListener(PluginListener listener,
			String channels[]) {
		for (int z = 0; z < channels.length; z++) {
			registerPluginListener(listener, channels[z]);
		}

	}

	/**
	 * Vector.contains uses equals, so registering the same listener twice on a channel has no
	 * effect.
	 */
	public void registerPluginListener(PluginListener listener, String channel) {
		Vector channel_listeners = getListenersOnChannel(channel);
		if (channel_listeners != null && !channel_listeners.contains(listener)) {
			channel_listeners.addElement(listener);
			channels.put(channel, channel_listeners);
		}
	}

	/**
	 * Removes the listener from the shared list for objectClass, creating that list first if it is
	 * absent.
	 */
	public void optimizeListeners(String objectClass, PluginListener listener) {
		Vector optimalList = (Vector) optimalClasses.get(objectClass);
		if (optimalList == null)
			optimalList = new Vector(1, 1);
		try {
			optimalList.removeElement(listener);
			optimalList.trimToSize();
			optimalClasses.put(objectClass, optimalList);
		} catch (Exception e) {
			e.printStackTrace();
			optimalClasses.put(objectClass, null);
		}
	}

	void copyListeners(String string, Vector from, Vector listeners) {
		for (Enumeration list = from.elements(); list.hasMoreElements();) {
			listeners.addElement(list.nextElement());
		}

	}

	public Object broadcast(PluginMessage message) {
		return broadcast(message, "COMMON");
	}

	/**
	 * A listener that throws ends the loop and the exception reaches the caller, so later
	 * listeners are skipped.
	 */
	public Object broadcast(PluginMessage message, String channel) {
		if (message == null)
			return null;
		// Listeners run in registration order; the result is the last non-null listener result, or
		// null for a null message, an empty channel or no listener result.
		Vector listeners = getListenersOnChannel(channel);
		if (listeners == null)
			return null;
		Enumeration list;
		if (optimizing) {
			Vector optimal = (Vector) optimalClasses.get(message
					.getListenerClass());
			if (optimal == null) {
				optimal = new Vector();
				Vector myListeners = getListenersOnChannel(channel);
				if (myListeners == null)
					optimal = getListenersOnChannel("COMMON");
				else
					optimal = myListeners;
				System.out.println(channel + " channel + common " + "COMMON");
				copyListeners(message.getListenerClass(),
						getListenersOnChannel(channel), optimal);
				optimal.trimToSize();
				optimalClasses.put(message.getListenerClass(), optimal);
			}
			System.out.println("message.getListenerClass() "
					+ message.getListenerClass() + " " + optimal.capacity());
			listeners = getListenersOnChannel(channel);
			list = listeners.elements();
		} else {
			list = getListenersOnChannel(channel).elements();
		}
		Object object = null;
		// every listener is notified; the last non-null result is returned
		while (list.hasMoreElements()) {
			Object result = message
					.firePluginMessage((PluginListener) list.nextElement());
			if (result != null)
				object = result;
		}
		return object;
	}
}
