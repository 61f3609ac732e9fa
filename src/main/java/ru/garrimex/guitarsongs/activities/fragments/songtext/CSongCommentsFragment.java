/*
 * Shows a song's information as a flat list of strings built from the song and author passed in
 * the arguments, plus the comment and URL tables. Missing sender, rating, links and comments are
 * replaced by resource placeholders. The host activity must implement
 * ISongCommentsFragmentObserver; it receives the screen title in onStart and shows or hides a wait
 * dialog around the YouTube search offered in the options menu. That search opens the YouTube app
 * if one resolves the intent, otherwise the mobile site in a browser.
 */
package ru.garrimex.guitarsongs.activities.fragments.songtext;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.activities.fragments.base.CModelFragment;
import ru.garrimex.guitarsongs.adapters.CSongInfoArrayAdapter;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CCommentData;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.dbengine.entities.CUrlData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableComment;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableUrl;
import ru.garrimex.guitarsongs.donate.R;

//Фрагмент, который содержит информацию о песне - рейтинг комменты, автор и тд.
public class CSongCommentsFragment extends CModelFragment {
    private ISongCommentsFragmentObserver mObserver;

    /**
     * The author may be null, but the song must not be, since onCreateView and the search read it
     * directly.
     */
    public static CSongCommentsFragment newInstance(CAuthorData i_Author, CSongData i_Song) {
        CSongCommentsFragment f = new CSongCommentsFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARG_AUTHOR_KEY", i_Author);
        args.putParcelable("ARG_SONG_KEY", i_Song);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host does not implement the observer interface.
        mObserver = (ISongCommentsFragmentObserver) activity;
    }

    @Override
    public void onDetach() {
        mObserver = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanseState) {
        super.onCreate(savedInstanseState);
        // Needed for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CSongData song = getCurrentSong();

        View view = inflater.inflate(R.layout.fragment_songcomments, container, false);

        String name;
        CAuthorData author = getCurrentAuthor();
        if (author != null) {
            name = author.getName() + " - " + song.getName();
        } else {
            name = song.getName();
        }

        String songSender = song.getSender();
        if (songSender.length() <= 0) {
            songSender = getResources().getString(R.string.na);
        }

        String songRating;
        if(song.getRating() > 0) {
            // The rating is stored as tenths, so 47 is shown as "4,7" with a comma separator.
            songRating = String.valueOf(song.getRating()/10) + "," + String.valueOf(song.getRating()%10);
        } else {
            songRating = getResources().getString(R.string.na);
        }

        String songUrls = getSongUrls(song);
        if (songUrls.length() <= 0) {
            songUrls = getResources().getString(R.string.na);
        }

        String songComments = song.getComments();

        // Comments of two characters or fewer are treated as absent.
        if (songComments.length() <= 2) {
            songComments = getResources().getString(R.string.no);
        }

        // Items alternate label and value in this fixed order; the empty string separates the song
        // fields from the user comments.
        List<String> text = new ArrayList<String>();
        text.add(name);
        text.add(getResources().getString(R.string.averageRating));
        text.add(songRating);
        text.add(getResources().getString(R.string.sender));
        text.add(songSender);
        text.add(getResources().getString(R.string.url));
        text.add(songUrls);
        text.add(getResources().getString(R.string.songComments));
        text.add(songComments);
        text.add("");

        try {
            CADbTableComment commentsTable = mDbEngine.getTableComment();
            List<CCommentData> comments = commentsTable.getBySongGuid(song.getGuid());
            // Each user comment adds a name line then a text line; if the table read fails, the
            // whole section is left out.
            if (comments.size() > 0) {
                text.add(getResources().getString(R.string.userComments));
                for (CCommentData c : comments) {
                    text.add(c.getUserName());
                    text.add(c.getText());
                }
            }
        } catch (CException e) {
            //комментарии не показываем
        }

        ListView infoList = (ListView) view.findViewById(R.id.text);

        CSongInfoArrayAdapter adapter = new CSongInfoArrayAdapter(getActivity(), text.toArray(new String[text.size()]));
        infoList.setAdapter(adapter);
        infoList.setDividerHeight(0);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on onAttach having set mObserver before the fragment starts.
        mObserver.setTitle(getString(R.string.songinfo));
    }


    /**
     * Joins "title - url" entries with newlines; returns an empty string when there are none or
     * the read fails, and the caller substitutes the placeholder.
     */
    private String getSongUrls(CSongData i_Song) {
        StringBuilder resultString = new StringBuilder();
        try {
            CADbTableUrl ds = mDbEngine.getTableUrl();
            List<CUrlData> urls = ds.getBySongGuid(i_Song.getGuid());
            for (CUrlData u : urls) {
                if (resultString.length() > 0) {
                    resultString.append("\n");
                }
                resultString.append(u.getTitle());
                resultString.append(" - ");
                resultString.append(u.getUrl());
            }
        } catch (CException e) {
            //ссылки не показываем
        }
        return resultString.toString();
    }

    private CSongData getCurrentSong() {
        return (CSongData) getArguments().getParcelable("ARG_SONG_KEY");
    }

    private CAuthorData getCurrentAuthor() {
        return (CAuthorData) getArguments().getParcelable("ARG_AUTHOR_KEY");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.song_comments_icon_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.action_search_on_youtube: {
                CSongData song = getCurrentSong();
                String query;
                CAuthorData author = getCurrentAuthor();
                if (author != null) {
                    // The query is the author and song name separated by a space, or just the song
                    // name.
                    query = author.getName() + " " + song.getName();
                } else {
                    query = song.getName();
                }

                startYoutubeSearch(query);
                mAnalytics.createUsageEvent(getActivity(), "search_on_youtube");
                break;
            }

            default: {
                result = super.onOptionsItemSelected(item);
            }
            break;
        }

        return result;
    }

    @Override
    public void onPause() {
        // Hides the dialog that startYoutubeSearch showed, once the launched activity covers this
        // one.
        mObserver.hidePleaseWaitDialog();
        super.onPause();
    }

    @SuppressWarnings("deprecation")
    private void startYoutubeSearch(String query) {
        mObserver.showPleaseWaitDialog();
        Intent search = new Intent(Intent.ACTION_SEARCH);
        search.setPackage("com.google.android.youtube");
        search.putExtra("query", query);
        search.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Asks whether an activity in the YouTube package handles this search intent before
        // launching it, to avoid launching an unresolvable intent.
        List<ResolveInfo> infos = getActivity().getPackageManager().queryIntentActivities(search, 0);
        if (infos != null && infos.size() > 0) {
            startActivity(search);
        } else {
            // The single-argument URLEncoder.encode is deprecated and uses the platform default
            // charset; the annotation above suppresses that warning.
            String url = "http://m.youtube.com/results?q=" + URLEncoder.encode(query);
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browse);
        }
    }
}
