/*
 * Stand-in for Netscape's netscape.plugin.Plugin, the base class of a plug-in's
 * Java half. The browser stand-in (browser.Browser) creates the plug-in and calls
 * its init(); the project's code uses nothing else of it.
 */
package netscape.plugin;

public class Plugin {
}
