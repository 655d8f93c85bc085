package unnamed;

import java.util.Hashtable;

/**
 * Chooses which search results reach the caller of searchWithFilter.
 */
public interface SearchFilter {
  boolean accept(Hashtable item);
}
