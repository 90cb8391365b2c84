/*
 * Keeps a registry of named RouteSettings bundles, each built from a map whose keys are Class
 * objects and whose values are handler instances. createHandlerMap gives a starting map holding a
 * default BendHandler and PathCalculator. Callers can extend that map and pass it to register,
 * which copies every recognised handler into a new RouteSettings stored under the name. lookup
 * later reads one handler back by name and class. activate installs a named bundle on a ClassCache
 * owner. Every Class key is resolved lazily: it is loaded by name through ClassCache.load on first
 * use and then cached in a static ClassCache field.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RouteManager {
  private final static long seed = KeyDerivation.join(
    1575860485930522276L, -4260512244586528695L, null).advance(68847272727607L);
  
  /**
   * Built by the constructor with only a bend handler and a path calculator. It is never put into
   * settingsByName, so lookup and activate cannot find "DEFAULT" unless a caller registers that
   * name.
   */
  private final RouteSettings defaultSettings;
  /**
   * Maps each registered name to its RouteSettings. Entries are added by register and dropped by
   * remove.
   */
  Map settingsByName;
  /**
   * A read-only view over settingsByName's key set rather than a copy, so it follows every later
   * register and remove.
   */
  Set names;

  
  RouteManager() {long key = seed^0x69C4FE1771D2L;
                          defaultSettings = new RouteSettings("DEFAULT");
    defaultSettings.bendHandler = new DefaultBendHandler();
    defaultSettings.pathCalculator = new DefaultPathCalculator();
    
    // The map must exist before the next line wraps its key set; reversing the two lines would
    // wrap a null set.
    settingsByName = new HashMap();
    names = Collections.unmodifiableSet(settingsByName.keySet());
  }
  
  /**
   * Each call returns a fresh mutable map with exactly two entries. Passing it unchanged to
   * register satisfies both of its required handlers and leaves every other handler null.
   */
  public Map createHandlerMap() {long key = seed^0x2F32D541D467L;
                                 Map handlers = new HashMap();
    // The conditional reuses the cached Class when present, and otherwise loads it by name and
    // stores it. Later calls skip the load.
    handlers.put(ClassCache.bendHandlerClass != null ? ClassCache.bendHandlerClass : 
                  (ClassCache.bendHandlerClass = ClassCache.load("app.table.BendHandler")), 
                 new DefaultBendHandler());
    
    handlers.put(ClassCache.pathCalculatorClass != null ? ClassCache.pathCalculatorClass : 
                  (ClassCache.pathCalculatorClass = ClassCache.load("app.table.PathCalculator")), 
                 new DefaultPathCalculator());
    
    return handlers;
  }
  
  /**
   * Reads each known handler type out of the map by its Class key; a missing key leaves that field
   * null. A value of the wrong type fails its cast with ClassCastException, which is not caught
   * here.
   */
  public void register(String name, Map handlers) {long key = seed^0x55BF8EEFFF5CL;
      // The new bundle is only stored after validation passes. A rejected call therefore leaves
      // any earlier entry under the same name untouched.
      RouteSettings settings = new RouteSettings(name);
    try {
      settings.options = (RouteOptions)handlers.get(
        ClassCache.routeOptionsClass != null ? ClassCache.routeOptionsClass : 
         (ClassCache.routeOptionsClass = ClassCache.load("app.table.RouteOptions")));
      
      settings.style = (RouteStyle)handlers.get(ClassCache.routeStyleClass != null ? ClassCache.routeStyleClass : 
                                                 (ClassCache.routeStyleClass = ClassCache.load("app.table.RouteStyle")));
      
      settings.constraints = (RouteConstraints)handlers.get(ClassCache.routeConstraintsClass != null ? ClassCache.routeConstraintsClass : 
                                                             (ClassCache.routeConstraintsClass = ClassCache.load("app.table.RouteConstraints")))
        ;
      settings.spacing = (RouteSpacing)handlers.get(ClassCache.routeSpacingClass != null ? ClassCache.routeSpacingClass : 
                                                     (ClassCache.routeSpacingClass = ClassCache.load("app.table.RouteSpacing")));
      
      settings.limits = (RouteLimits)handlers.get(ClassCache.routeLimitsClass != null ? ClassCache.routeLimitsClass : 
                                                   (ClassCache.routeLimitsClass = ClassCache.load("app.table.RouteLimits")));
      
      settings.pathCalculator = (PathCalculator)handlers.get(ClassCache.pathCalculatorClass != null ? ClassCache.pathCalculatorClass : 
                                                              (ClassCache.pathCalculatorClass = ClassCache.load("app.table.PathCalculator")))
        ;
      

      settings.intersector = (PathIntersector)handlers.get(ClassCache.pathIntersectorClass != null ? ClassCache.pathIntersectorClass : 
                                                             (ClassCache.pathIntersectorClass = ClassCache.load("app.table.PathIntersector")))
        ;
      

      settings.hitTester = (HitTester)handlers.get(ClassCache.hitTesterClass != null ? ClassCache.hitTesterClass : 
                                                    (ClassCache.hitTesterClass = ClassCache.load("app.table.HitTester")));
      

      settings.bounds = (RouteBounds)handlers.get(ClassCache.routeBoundsClass != null ? ClassCache.routeBoundsClass : 
                                                   (ClassCache.routeBoundsClass = ClassCache.load("app.table.RouteBounds")));
      

      settings.filter = (RouteFilter)handlers.get(ClassCache.routeFilterClass != null ? ClassCache.routeFilterClass : 
                                                   (ClassCache.routeFilterClass = ClassCache.load("app.table.RouteFilter")));
      

      settings.bendHandler = (BendHandler)handlers.get(ClassCache.bendHandlerClass != null ? ClassCache.bendHandlerClass : 
                                                        (ClassCache.bendHandlerClass = ClassCache.load("app.table.BendHandler")))
        ;
      

      settings.events = (RouteEvents)handlers.get(ClassCache.routeEventsClass != null ? ClassCache.routeEventsClass : 
                                                   (ClassCache.routeEventsClass = ClassCache.load("app.table.RouteEvents")));
      

      settings.node = (RouteNode)handlers.get(ClassCache.routeNodeClass != null ? ClassCache.routeNodeClass : 
                                               (ClassCache.routeNodeClass = ClassCache.load("app.table.RouteNode")));
      

      settings.metrics = (RouteMetrics)handlers.get(ClassCache.routeMetricsClass != null ? ClassCache.routeMetricsClass : 
                                                     (ClassCache.routeMetricsClass = ClassCache.load("app.table.RouteMetrics")));
      

      settings.rules = (RouteRules)handlers.get(ClassCache.routeRulesClass != null ? ClassCache.routeRulesClass : 
                                                 (ClassCache.routeRulesClass = ClassCache.load("app.table.RouteRules")));
      

      settings.tracker = (RouteTracker)handlers.get(ClassCache.routeTrackerClass != null ? ClassCache.routeTrackerClass : 
                                                     (ClassCache.routeTrackerClass = ClassCache.load("app.table.RouteTracker")))
        ;
      // The required-handler checks run after all fields are read, so a map missing either
      // PathCalculator or BendHandler is rejected even if it has every other handler.
      if (settings.pathCalculator == null) {
        throw new IllegalArgumentException("Need PathCalculator instance!");
      }
      
      if (settings.bendHandler == null) {
        throw new IllegalArgumentException("Need BendHandler instance!");
      }
      
      // Replaces any bundle already registered under this name. Because activate compares
      // references, re-activating that name afterwards counts as a change.
      settingsByName.put(name, settings);
    } catch (IllegalArgumentException ex) { throw ex;
    }
  }
  
  /**
   * Returns null both for an unknown name and for a class none of these branches recognises, so a
   * null result does not tell which case occurred.
   */
  public Object lookup(String name, Class clazz) {long key = seed^0x72E0E27A7917L;
                                       RouteSettings settings = (RouteSettings)settingsByName.get(name);
    try {
      // An unregistered name ends here, before any Class is loaded.
      if (settings == null) {
        return null;
      }
      
      // Matching uses ==, so only the exact Class object loaded for that type name matches; a
      // subclass or an implementing class falls through to null. Each comparison may trigger the
      // lazy load of its class.
      if (clazz == (ClassCache.routeOptionsClass != null ? ClassCache.routeOptionsClass : 
                     (ClassCache.routeOptionsClass = ClassCache.load("app.table.RouteOptions")))) {
        return settings.options;
      }
      
      if (clazz == (ClassCache.routeStyleClass != null ? ClassCache.routeStyleClass : 
                     (ClassCache.routeStyleClass = ClassCache.load("app.table.RouteStyle")))) {
        return settings.style;
      }
      
      if (clazz == (ClassCache.routeConstraintsClass != null ? ClassCache.routeConstraintsClass : 
                     (ClassCache.routeConstraintsClass = ClassCache.load("app.table.RouteConstraints")))) {
        return settings.constraints;
      }
      
      if (clazz == (ClassCache.routeSpacingClass != null ? ClassCache.routeSpacingClass : 
                     (ClassCache.routeSpacingClass = ClassCache.load("app.table.RouteSpacing")))) {
        return settings.spacing;
      }
      
      if (clazz == (ClassCache.routeLimitsClass != null ? ClassCache.routeLimitsClass : 
                     (ClassCache.routeLimitsClass = ClassCache.load("app.table.RouteLimits")))) {
        return settings.limits;
      }
      
      if (clazz == (ClassCache.pathCalculatorClass != null ? ClassCache.pathCalculatorClass : 
                     (ClassCache.pathCalculatorClass = ClassCache.load("app.table.PathCalculator")))) {
        return settings.pathCalculator;
      }
      

      if (clazz == (ClassCache.pathIntersectorClass != null ? ClassCache.pathIntersectorClass : 
                     (ClassCache.pathIntersectorClass = ClassCache.load("app.table.PathIntersector")))) {
        return settings.intersector;
      }
      

      if (clazz == (ClassCache.hitTesterClass != null ? ClassCache.hitTesterClass : 
                     (ClassCache.hitTesterClass = ClassCache.load("app.table.HitTester")))) {
        return settings.hitTester;
      }
      

      if (clazz == (ClassCache.routeBoundsClass != null ? ClassCache.routeBoundsClass : 
                     (ClassCache.routeBoundsClass = ClassCache.load("app.table.RouteBounds")))) {
        return settings.bounds;
      }
      

      if (clazz == (ClassCache.routeFilterClass != null ? ClassCache.routeFilterClass : 
                     (ClassCache.routeFilterClass = ClassCache.load("app.table.RouteFilter")))) {
        return settings.filter;
      }
      

      if (clazz == (ClassCache.bendHandlerClass != null ? ClassCache.bendHandlerClass : 
                     (ClassCache.bendHandlerClass = ClassCache.load("app.table.BendHandler")))) {
        return settings.bendHandler;
      }
      

      if (clazz == (ClassCache.routeEventsClass != null ? ClassCache.routeEventsClass : 
                     (ClassCache.routeEventsClass = ClassCache.load("app.table.RouteEvents")))) {
        return settings.events;
      }
      

      if (clazz == (ClassCache.routeNodeClass != null ? ClassCache.routeNodeClass : 
                     (ClassCache.routeNodeClass = ClassCache.load("app.table.RouteNode")))) {
        return settings.node;
      }
      

      if (clazz == (ClassCache.routeMetricsClass != null ? ClassCache.routeMetricsClass : 
                     (ClassCache.routeMetricsClass = ClassCache.load("app.table.RouteMetrics")))) {
        return settings.metrics;
      }
      

      if (clazz == (ClassCache.routeRulesClass != null ? ClassCache.routeRulesClass : 
                     (ClassCache.routeRulesClass = ClassCache.load("app.table.RouteRules")))) {
        return settings.rules;
      }
      

      if (clazz == (ClassCache.routeTrackerClass != null ? ClassCache.routeTrackerClass : 
                     (ClassCache.routeTrackerClass = ClassCache.load("app.table.RouteTracker")))) {
        return settings.tracker;
      }
      
      // Reached when clazz is none of the handler types that register reads.
      return null;

    }
    catch (IllegalArgumentException ex) {
      throw ex;
    }
  }
  
  /**
   * Package-private access to the unregistered bundle built in the constructor.
   */
  RouteSettings getDefaultSettings() {
    return defaultSettings;
  }
  
  /**
   * Unknown names fail with an IllegalArgumentException that has no message, before the owner is
   * touched.
   */
  public void activate(ClassCache owner, String name) {
    RouteSettings settings = (RouteSettings)settingsByName.get(name);
    
    if (settings == null) {
      throw new IllegalArgumentException();
    }
    
    // A reference comparison. Activating the bundle the owner already holds does nothing: no
    // metrics call, no refresh, no strict-mode check.
    if (ClassCache.getSettings(owner) != settings)
    {
      ClassCache.setSettings(owner, settings);
      

      // Metrics is optional. It is invoked after the new settings are installed, so it sees the
      // owner already switched.
      if (ClassCache.getSettings(owner).metrics != null) {
        ClassCache.getSettings(owner).metrics.activate(owner);
      }
      // Refresh runs after metrics activation, letting the owner redraw with both the new settings
      // and any state metrics set up.
      owner.refresh();
      
      // Only reached after a settings change; the static flag turns it into a failure.
      if (EditorFlags.strictMode) {
        throw new IllegalArgumentException();
      }
    }
  }
  
  /**
   * Returns the same live view every call; callers cannot modify it but will see later
   * registrations and removals.
   */
  public Set getNames() {
    return names;
  }
  
  /**
   * Only drops the map entry; an absent name is ignored. Afterwards lookup returns null and
   * activate throws for that name.
   */
  public void remove(String name) {
    settingsByName.remove(name);
  }
}
