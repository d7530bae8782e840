/*
 * Adapts a list of Language objects for a ListView, one plain text row each, showing the snippet
 * field. Before any list is set it reports no rows.
 */
package com.renvator.app.algnote.activities.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvator.app.algnote.model.Language;

import java.util.List;

/**
 * Lists code snippets, one row each showing its title (held in Language's snippet field).
 */
public class SnippetListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until the snippets are set, which then lists nothing.
     */
    private List<Language> snippets;

    public SnippetListAdapter(Context context) {
        this.context = context;
    }

    public void setSnippets(List<Language> snippets) {
        this.snippets = snippets;
    }

    @Override
    public int getCount() {
        // A zero count keeps the list from calling getItem or getView while the snippets are still
        // null.
        return snippets == null ? 0 : snippets.size();
    }

    @Override
    public Object getItem(int position) {
        return snippets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one; the cast holds because that built-in layout's root
        // is a TextView.
        TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(snippets.get(position).getSnippet());
        return row;
    }
}
