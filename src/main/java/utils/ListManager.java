package utils;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 * Manager for JLists
 *
 * @param <T> Classes of beams, components or cavities
 */
public class ListManager<T> {

    /**
     * Index i in the JList model is the toString of content[i]. Both must keep the same order and
     * size.
     */
    private ArrayList<T> content = new ArrayList<>();
    private DefaultListModel model = new DefaultListModel<>();

    private JList list;

    /**
     * constructor
     *
     * @param list
     */
    public ListManager(JList list) {
        this(list, null);
    }

    /**
     * constructor
     *
     * @param list
     * @param content
     */
    public ListManager(JList list, ArrayList<T> content) {
        this.list = list;

        // A supplied list is kept by reference, so changes through getContent show up after the
        // next update.
        if (content != null) {
            this.content = content;
        }

        list.setModel(model);

        update(0);
    }

    /**
     * update the list
     * @param idx 
     */
    private void update(int idx) {
        // Rebuilds the whole model. A selection is set only for an index inside content, so an
        // empty list leaves nothing selected.
        model.clear();

        for (Iterator< T> iter = content.iterator(); iter.hasNext();) {
            T t = iter.next();
            model.addElement(t.toString());
        }

        if (idx >= 0 && idx < content.size()) {
            list.setSelectedIndex(idx);
        }
    }

    /**
     * Replace current item with parameter.
     * @param t 
     */
    public void updateCurrentItem(T t) {
        int idx = currentIndex();

        if (idx < 0) {
            return;
        }

        content.set(idx, t);
        update(idx);
    }

    /**
     *  returns current item (null if no item selected).
     */
    public T getSelectedItem() {
        int idx = currentIndex();

        if (idx < 0) {
            return null;
        }

        return content.get(idx);
    }

    /**
     *  add item at the end of the list.
     * @param t 
     */
    public void addItem(T t) {
        // Null items are ignored and the selection is left unchanged.
        if (t == null) {
            return;
        }

        content.add(t);
        update(content.size() - 1);
    }

    /**
     *  delete one item from the list.
     * @param idx 
     */
    public void deleteItem(int idx) {
        if (idx < 0) {
            return;
        }

        content.remove(idx);
        // After a removal the first item is selected, or nothing if the list is now empty.
        update(0);
    }

    /**
     * delete current list item.
     */
    public void deleteCurrentItem() {
        deleteItem(currentIndex());
    }

    /**
     * Get index of the list item. Returns -1 if outside of range. 
     */
    public int currentIndex() {
        int idx = list.getSelectedIndex();

        // Also rejects a selection that lies beyond content, for example after content changed
        // without an update.
        if (idx < 0 || idx >= content.size()) {
            return -1;
        }

        return idx;
    }

    /**
     * Get whole content of the list.
     */
    public ArrayList<T> getContent() {
        return content;
    }
}
