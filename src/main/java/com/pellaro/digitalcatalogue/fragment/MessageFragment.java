/*
 * Shows inbox messages kept in parallel static lists in Constants (text, id, read status, date,
 * attachment id, image URL), which must stay index-aligned. When online and not logged in offline,
 * onCreateView builds the ListView and starts LoadMessages. LoadMessages empties the status list
 * so no rows show, fetches off the main thread, then attaches the adapter again. Tapping a row
 * calls openMessage. For an unread message it updates the in-memory status, the preference and the
 * unread count, and tells the server when online. It then shows the message in a dialog, with an
 * attachment button when there is one.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.deeplinks.DeeplinkHandler;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.PreferenceManager;

/**
 * The user's message inbox, from the server (getGCMMessagesForUser) when online, else the last
 * loaded list. Opening a message marks it read: the user preference "msg" + id, which the message
 * count reads, and the read status sent to the server.
 */
public class MessageFragment extends Fragment {

    private final WebServices wsObj = new WebServices();
    private ListView mList;
    private TextView mEmpty;
    private ProgressBar mProgress;
    /**
     * Created with the fragment rather than with its view, so each recreated view uses the same
     * adapter. It reads Constants directly and holds no data of its own.
     */
    private final MessageAdapter mAdapter = new MessageAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        mList = (ListView) view.findViewById(R.id.messages_list);
        mEmpty = (TextView) view.findViewById(R.id.messages_empty);
        mProgress = (ProgressBar) view.findViewById(R.id.messages_progress);
        mList.setAdapter(mAdapter);
        // The empty view shows whenever getCount is 0, including while a load runs.
        mList.setEmptyView(mEmpty);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openMessage(position);
            }
        });
        MainActivity.setTitle("Messages");
        MainActivity.toolbar_linearLayout.setVisibility(View.GONE);
        MainActivity.toolbar_layout_search.setVisibility(View.GONE);
        try {
            wsObj.setFont((ViewGroup) view, Typeface.createFromAsset(getActivity().getAssets(), AppProperty.fontStyle));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Offline, the cached lists are shown. The empty text is the no-connection message only
        // when there are no cached messages; otherwise it is blank.
        if (wsObj.isOnline() && !AppProperty.loginStatus.equalsIgnoreCase("offline")) {
            new LoadMessages().execute();
        } else {
            mEmpty.setText(Constants.notificationMessages.isEmpty() ? MessageList.msgNoInternetConn : "");
        }
        return view;
    }

    private void openMessage(int position) {
        final String id = Constants.notificationMessagesID.get(position);
        // Only the first opening of an unread message does the read bookkeeping; opening it again
        // just shows the dialog.
        if (!Constants.notificationMessagesStatus.get(position)) {
            Constants.notificationMessagesStatus.set(position, true);
            PreferenceManager.setUserBooleanPreference(getActivity(), "msg" + id, true);
            // Clamped at zero: a count already at 0 stays 0 instead of becoming -1.
            AppProperty.messageCount = Math.max(0, AppProperty.messageCount - 1);
            HomeFragment.updateMessageCount();
            if (wsObj.isOnline()) {
                // The read report is tried only when online and its result is not checked.
                // Offline, the message is marked read only on the device.
                new DeeplinkHandler.StartReadHandler().execute("type=read&nid=" + id);
            }
            mAdapter.notifyDataSetChanged();
        }
        final String attachment = Constants.notificationMessagesAttachment.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(Constants.notificationMessagesDate.get(position))
                .setMessage(Constants.notificationMessages.get(position))
                .setPositiveButton("OK", null);
        // An empty attachment id means there is no attachment, so only OK is offered.
        if (!attachment.isEmpty()) {
            builder.setNeutralButton("Attachment", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Opens the download URL in whatever app handles ACTION_VIEW. If none
                        // does, startActivity throws and a message is shown instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ClientConfig.REST_HOSTNAME
                                + ClientConfig.merchantPath + "/DownloadAttachment?attachmentId=" + attachment)));
                    } catch (Exception e) {
                        wsObj.displayMessage(mList, "No application found to open the attachment", 1);
                    }
                }
            });
        }
        builder.show();
    }

    private class LoadMessages extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            mProgress.setVisibility(View.VISIBLE);
            // The list shows no rows while the messages load, as getCount takes the shorter list.
            Constants.notificationMessagesStatus.clear();
            mAdapter.notifyDataSetChanged();
            mList.setAdapter(null);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            wsObj.getAllMessages();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // If the fragment has been detached, its views are left alone.
            if (!isAdded()) {
                return;
            }
            mProgress.setVisibility(View.GONE);
            // Set before the adapter is attached again, so an empty result shows either the
            // connection error or "No Messages".
            mEmpty.setText(AppProperty.socketException ? MessageList.msgErrorinConn : "No Messages");
            mList.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            // Lets HomeFragment update its message count from the reloaded data.
            HomeFragment.updateMessageCount();
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The shorter of the two lists limits the rows, so an emptied or partly filled status
            // list hides rows instead of making getView fail.
            return Math.min(Constants.notificationMessages.size(), Constants.notificationMessagesStatus.size());
        }

        @Override
        public Object getItem(int position) {
            return Constants.notificationMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_row, parent, false);
            }
            TextView text = (TextView) convertView.findViewById(R.id.message_row_text);
            TextView date = (TextView) convertView.findViewById(R.id.message_row_date);
            ImageView image = (ImageView) convertView.findViewById(R.id.message_row_image);
            text.setText(Constants.notificationMessages.get(position));
            date.setText(Constants.notificationMessagesDate.get(position));
            // Unread messages are shown in bold.
            text.setTypeface(null, Constants.notificationMessagesStatus.get(position) ? Typeface.NORMAL : Typeface.BOLD);
            String url = Constants.notificationMessagesImage.get(position);
            // Visibility is set on every bind because rows are recycled: a reused row that showed
            // an image must hide it when this message has none.
            image.setVisibility(url.isEmpty() ? View.GONE : View.VISIBLE);
            if (!url.isEmpty()) {
                ImageLoader.getInstance().displayImage(url, image);
            }
            return convertView;
        }
    }
}
