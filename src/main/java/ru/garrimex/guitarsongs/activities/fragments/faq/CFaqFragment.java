/*
 * Builds the FAQ screen as a list of question, answer and video rows shown through
 * CAboutArrayAdapter. onCreateView fills a fixed array with localized question and answer strings
 * and YouTube ids, then binds it to the list view with zero divider height. onStart only sets the
 * title through the inherited observer. An empty answer hides that block's text row, and an empty
 * id hides its button row.
 */
package ru.garrimex.guitarsongs.activities.fragments.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ru.garrimex.common.R;
import ru.garrimex.guitarsongs.activities.fragments.base.CModelFragment;
import ru.garrimex.guitarsongs.activities.fragments.dbinfo.adapter.CAboutArrayAdapter;

public class CFaqFragment extends CModelFragment
{
    @Override
    public void onStart()
    {
        super.onStart();

        // mObserver is inherited from CModelFragment, so it is only usable while the fragment is
        // attached.
        mObserver.setTitle(getString(R.string.root_menu_faq));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout comes from the app's R class, while the strings come from the common module's
        // R class imported above.
        View result = inflater.inflate(ru.garrimex.guitarsongs.donate.R.layout.fragment_faq, container, false);

        // Rows come in triples: question, answer, YouTube video id
        String[] rows = new String[]
                {
                        getString(R.string.faq_text_question_17),
                        "",
                        "89zgJpDmQUc",
                        getString(R.string.faq_text_question_16),
                        "",
                        "1mOzD-ucJsE",
                        getString(R.string.faq_text_question_15),
                        "",
                        "Efzdczs1cVk",
                        getString(R.string.faq_text_question_14),
                        "",
                        "iqOADJAmpy8",
                        getString(R.string.faq_text_question_13),
                        "",
                        "U5oyLg2c4CQ",
                        getString(R.string.faq_text_question_12),
                        "",
                        "UaVpZgBcpUw",
                        getString(R.string.faq_text_question_11),
                        getString(R.string.faq_text_answer_11),
                        "U7vvVMjpae4",
                        getString(R.string.faq_text_question_10),
                        getString(R.string.faq_text_answer_10),
                        "M7UugPmOskY",
                        getString(R.string.faq_text_question_9),
                        getString(R.string.faq_text_answer_9),
                        "",
                        getString(R.string.faq_text_question_8),
                        getString(R.string.faq_text_answer_8),
                        "Z4uagVcW3To",
                        getString(R.string.faq_text_question_7),
                        getString(R.string.faq_text_answer_7),
                        "",
                        getString(R.string.faq_text_question_5),
                        getString(R.string.faq_text_answer_5),
                        "",
                        getString(R.string.faq_text_question_4),
                        getString(R.string.faq_text_answer_4),
                        "",
                        getString(R.string.faq_text_question_3),
                        getString(R.string.faq_text_answer_3),
                        "",
                        getString(R.string.faq_text_question_1),
                        getString(R.string.faq_text_answer_1),
                        "jigHylOjekg",
                        getString(R.string.faq_text_question_0),
                        getString(R.string.faq_text_answer_0),
                        "",
                        ""
                };

        CAboutArrayAdapter adapter = new CAboutArrayAdapter(getActivity(), rows);

        ListView listView = (ListView)result.findViewById(android.support.design.R.id.text);
        listView.setAdapter(adapter);
        // A divider height of 0 lets the caption, text and button rows of a block sit flush
        // against each other.
        listView.setDividerHeight(0);

        return result;
    }
}
