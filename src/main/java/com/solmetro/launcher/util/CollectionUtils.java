/*
 * Static collection helpers built on small callback interfaces: filtering out items whose
 * predicate is true, mapping, flattening, indexing by key, moving one element by rotation, and
 * iterating over weak references while pruning cleared ones. rejectMatching, rejectMatchingList,
 * mapList and indexBy build new collections. flattenInto, forEachLive, rotateRange, retainAllOf
 * and addAllMissing change a collection passed to them.
 */
package com.solmetro.launcher.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class CollectionUtils
{
  public interface ItemConsumer
  {
    void accept(Object o);
  }
  
  public static interface ItemMapper<A, B>
  {
    B map(A item);
  }
  
  public static interface KeyExtractor
  {
    Object extractKey(Object item);
  }
  
  public static interface ItemFilter<T> extends ItemMapper<T, Boolean>
  {
  }
  
  /**
   * Keeps, in iteration order, the items for which the filter returns false.
   */
  public static Collection rejectMatching(Collection c, ItemFilter f)
  {
    Collection result = new ArrayList();
    for (Object o : c) 
    {
      if (!(Boolean)f.map(o)) 
      { 
        result.add(o);
      }
    }
    return result;
  }
  
  public static List flattenInto(Collection of, List list)
  {
    for (Object o : of) 
    {
      // Every element of of must itself be a List, or the cast throws ClassCastException.
      for (Object inner : (List) o) 
      {
        list.add(inner);
      }
    }
    return list;
  }
  
  public static List mapList(List list, ItemMapper mapper)
  {
    List result = new ArrayList();
    for (Object i : list)
    {
      result.add(mapper.map(i));
    }
    return result;
  }
  
  public static List rejectMatchingList(List c, ItemFilter f)
  {
    List result = new ArrayList();
    for (Object o : c) 
    {
      if (!(Boolean)f.map(o)) 
      { 
        result.add(o);
      }
    }
    return result;
  }
  
  public static Map indexBy(Collection items, KeyExtractor keyExtractor)
  {
    Map m = new HashMap();
    for (Object item : items) 
    {
      // When two items share a key, the later one replaces the earlier.
      m.put(keyExtractor.extractKey(item), item);
    }
    return m;
  }
  
  /**
   * Expects a collection of WeakReference, and its iterator must support remove. Entries whose
   * referent has been collected are removed, and the consumer sees only live referents.
   */
  public static void forEachLive(Collection list, ItemConsumer consumer)
  {
    for (Iterator i = list.iterator(); i.hasNext(); ) 
    {
      WeakReference ref = (WeakReference) i.next();
      if (ref.get() == null) 
      {
        i.remove();
      } 
      else 
      {
        consumer.accept(ref.get());
      }
    }
  }
  
  /**
   * Moves the element at from to index to and shifts the elements between them by one; both ends
   * are inclusive. Example: from 0 to 2 on [a,b,c,d] rotates [a,b,c] left, giving [b,c,a,d]; from
   * 2 to 0 rotates it right, giving [c,a,b,d].
   */
  public static void rotateRange(List list, int from, int to){
    if (from <= to){
      Collections.rotate(list.subList(from, to + 1), -1);
    } else {
      Collections.rotate(list.subList(to, from + 1), 1);
    }
  }

  public static boolean retainAllOf(Collection source, Collection keepOnly)
  {
    return source.retainAll(keepOnly);
  }
  
  public static boolean addAllMissing(final Collection target, Collection source)
  {
    // Membership is checked against target before anything is added, so an item that appears twice
    // in source but not in target is added twice. Returns true if target changed.
    return target.addAll(rejectMatching(source, new ItemFilter()
    {
      @Override
      public Boolean map(Object item)
      {
        return target.contains(item);
      }
    }));
  }
}
