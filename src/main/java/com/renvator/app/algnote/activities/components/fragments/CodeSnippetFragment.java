/*
 * Displays one Language's snippet, description and name in three text views and passes a Files
 * button press to a listener. Both must be set before use: the snippet is read when the view is
 * built, and the listener only when the button is pressed.
 */
package com.renvator.app.algnote.activities.components.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvator.app.algnote.R;
import com.renvator.app.algnote.model.Language;

/**
 * Shows one code snippet: its title, its type and its code (held in Language's snippet,
 * description and name), with a Files button that asks the listener for the list of files.
 */
public class CodeSnippetFragment extends Fragment {

    /**
     * Must be set before onCreateView runs, which reads it unchecked.
     */
    private Language snippet;
    private OnFilesRequestedListener filesListener;

    public void setSnippet(Language snippet) {
        this.snippet = snippet;
    }

    public void setFilesListener(OnFilesRequestedListener filesListener) {
        this.filesListener = filesListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to the container.
        View rootView = inflater.inflate(R.layout.fragment_code_snippet, container, false);
        ((TextView) rootView.findViewById(R.id.snippetTitle)).setText(snippet.getSnippet());
        ((TextView) rootView.findViewById(R.id.snippetType)).setText(snippet.getDescription());
        ((TextView) rootView.findViewById(R.id.snippetCode)).setText(snippet.getName());
        rootView.findViewById(R.id.filesButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, so a listener must be set before the first press.
                filesListener.onFilesRequested();
            }
        });
        return rootView;
    }

    /**
     * Implemented by the host that can show the file list.
     */
    public interface OnFilesRequestedListener {
        void onFilesRequested();
    }
}
