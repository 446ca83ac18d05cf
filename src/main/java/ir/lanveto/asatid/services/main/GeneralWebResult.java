package ir.lanveto.asatid.services.main;

import java.util.List;

/**
 * The common list answer of the get-by-params calls: {"data":[...], "total":n}. Gson fills the
 * fields by these names; T is taken from the task's type argument.
 */
public class GeneralWebResult<T> {

    private List<T> data;
    private int total;

    /**
     * Returns the first item, or null when the list is null or empty.
     */
    public T getData() {
        if (data != null && data.size() > 0) {
            return data.get(0);
        }
        return null;
    }

    public List<T> getAllData() {
        return data;
    }

    /**
     * Number of matching rows on the server, which can be more than one page holds.
     */
    public int getTotal() {
        return total;
    }
}
