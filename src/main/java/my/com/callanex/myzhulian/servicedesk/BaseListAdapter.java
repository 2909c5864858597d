/*
 * Base for list adapters that keeps its rows in a List and uses each row's position as its id.
 * Every add, addAll or remove calls notifyDataSetChanged so the list view redraws. Subclasses
 * supply getView and can use the stored context and inflater.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context      context;
    protected LayoutInflater inflater;
    protected List<T>      items;

    public BaseListAdapter( final Context context ) {
        // Starts from an empty ArrayList, so add works at once.
        this( context, new ArrayList<T>() );
    }

    public BaseListAdapter( final Context context, final List<T> items ) {
        this.context = context;
        // The given list is stored as is, so later changes the caller makes to it show up here
        // too.
        this.items = items;
        this.inflater = LayoutInflater.from( context );
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem( final int position ) {
        return items.get( position );
    }

    @Override
    public long getItemId( final int position ) {
        // Because ids are positions, an item's id shifts when items are inserted before it, as
        // addAll does.
        return position;
    }

    public void add( final T item ) {
        items.add( item );
        notifyDataSetChanged();
    }

    // Inserts the given items at the front of the list
    public final void addAll( final List<T> items ) {
        this.items.addAll(0,items);
        notifyDataSetChanged();
    }

    public final List<T> getItems() {
        return items;
    }

    /**
     * Removes the first equal element; if none matches, the list is unchanged but the view still
     * refreshes.
     */
    public void remove( final T item ) {
        items.remove( item );
        notifyDataSetChanged();
    }

}
