package net.torbetec.prisonmines.util.paginator;

import java.util.Collection;
import java.util.HashMap;

/**
 * @param <E> Elements to paginate
 */
public interface IPaginator<E> {

    /**
     * Paginates a collection into a map of sub-collections
     * Stored in the returned HashMap are the requisite sub-collections for each key
     * <p>
     * EXAMPLE:
     * [0, 1, 2, 3, 4, 5, 6, 7, 8, 9]: Paginate by MAX 4 per page
     * OUTPUT:
     * 1: [0, 1, 2, 3]
     * 2: [4, 5, 6, 7]
     * 3: [8, 9]
     * <p>
     * Note: These elements keep the iteration order of the collection passed
     *
     * @param maxElementPerPage Maximum number of elements on a page
     * @param list              Collection to be paginated
     * @return A map with all requisite sub-collections, keyed on 1~n where n is the number of sub-collections generated
     */
    HashMap<Integer, Collection<E>> paginate(int maxElementPerPage, Collection<E> list);
}
