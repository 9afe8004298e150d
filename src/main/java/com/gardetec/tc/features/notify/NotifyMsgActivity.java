/*
 * Shows one channel's push notifications in a list, lets the user open a message, and in edit mode
 * lets them pick messages and delete them on the server. onCreate reads the channel type and title
 * from the intent, wires the toolbar buttons, then posts the list request. A non-empty reply is
 * appended to listMsg, and a new adapter is built over it. listMsg and prepareDeleteList are
 * shared by the click handlers and the delete callback: selections add to prepareDeleteList, and a
 * confirmed delete sends their joined msgids and, on success, removes those same objects from
 * listMsg.
 */
package com.gardetec.tc.features.notify;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.bean.notify.NewNotifyMsg;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.NewNotifyMsgWrapper;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.features.notify.adapter.NotifyMsgAdapter;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.gardetec.tc.widget.BaseDialog;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.adapter.recycle.LinearLayoutDivider;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;
import com.white.commonlib.manager.LogManager;
import com.white.commonlib.utils.AppUtils;
import com.white.commonlib.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotifyMsgActivity extends BaseActivity {

    @BindView(R.id.edit)
    TextView tvEdit;
    @BindView(R.id.delete)
    ImageView ivDelete;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.recycle_msg)
    RecyclerView recycleMsg;
    @BindView(R.id.rl_empty)
    EmptyRelativeLayout rlEmpty;
    private String titleStr;
    /**
     * Channel type from the intent extra, or -1 when the extra is absent; it is sent with both the
     * list request and the delete request.
     */
    private int type;
    /**
     * Backing list handed to the adapter; it is changed in place, so adapter notifications show
     * each change.
     */
    private List<NewNotifyMsg> listMsg;
    private NotifyMsgAdapter adapter;
    /**
     * Messages marked in edit mode, kept in step with each message's isSelected flag; cleared
     * whenever the selection resets or a list reload starts.
     */
    private List<NewNotifyMsg> prepareDeleteList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        initToolbar();
        // Both lists must exist before requestmsgList, which clears prepareDeleteList at once and
        // later appends to listMsg from its callback.
        listMsg = new ArrayList<>();
        prepareDeleteList = new ArrayList<>();
        requestmsgList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a logged-in user the edit button is hidden, so edit mode and deletion cannot be
        // entered from the screen.
        if (user == null) {
            tvEdit.setVisibility(View.GONE);
        }

    }

    private void getIntentData() {
        type = getIntent().getIntExtra("channelMsgtype", -1);
        titleStr = getIntent().getStringExtra("title");
    }

    private void requestmsgList() {
        // Selections made before the reload are dropped.
        prepareDeleteList.clear();
        okManager.doPost(new StringBuilder().append("https://api.example/")
                .append("BaDaYuan/BDY_USys_AppPushMsgList.ashx").toString(), prepareParam(), new OkHttpManager.ResultCallback<BaseResp<NewNotifyMsgWrapper>>() {
            @Override
            public boolean needVarifyResult() {
                return true;
            }

            @Override
            public void onError(String msg, int errorCode, Exception e) {
                hideProgress();
                // On failure the empty view is shown only when nothing is on screen yet; with
                // items already shown, the adapter is put into its load-failed state instead.
                if (adapter == null) {
                    emptyState();
                } else {
                    if (adapter.getItemCount() == 0) {
                        emptyState();
                    } else {
                        adapter.setLoadFailed();
                    }
                }

            }

            @Override
            public void onSuccess(BaseResp<NewNotifyMsgWrapper> response) {
                hideProgress();
                // Results are appended rather than replacing the list, so items already in listMsg
                // stay; configAdapter then builds a new adapter over the combined list.
                List<NewNotifyMsg> newMsgList = response.data.MsgList;
                if (newMsgList != null && newMsgList.size() > 0) {
                    listMsg.addAll(newMsgList);
                    configAdapter();
                } else {
                    // An empty reply shows the empty view unless the adapter already holds items.
                    if (adapter != null) {
                        if (adapter.getItemCount() == 0) {
                            emptyState();
                        }
                    } else {
                        emptyState();
                    }
                }

            }
        });

    }

    /**
     * Creates a fresh adapter over listMsg and attaches it with a vertical layout, a divider and
     * the default item animator, then installs the tap handling.
     */
    private void configAdapter() {
        adapter = new NotifyMsgAdapter(mContext, listMsg);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleMsg.setLayoutManager(linearLayoutManager);
        recycleMsg.setAdapter(adapter);
        RecyclerView.ItemDecoration divider = new LinearLayoutDivider(mContext, 1);
        recycleMsg.addItemDecoration(divider);
        recycleMsg.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, long id) {
                // In edit mode a tap flips the message's isSelected flag and mirrors it in
                // prepareDeleteList; the contains checks keep that list free of duplicates.
                if (adapter.isEdting()) {
                    NewNotifyMsg msg = listMsg.get(position);
                    msg.isSelected = !msg.isSelected;
                    if (msg.isSelected) {
                        if (!prepareDeleteList.contains(msg)) {
                            prepareDeleteList.add(msg);
                        }
                    } else {
                        if (prepareDeleteList.contains(msg)) {
                            prepareDeleteList.remove(msg);
                        }
                    }
                    adapter.notifyItemChanged(position);
                } else {
                    // Outside edit mode the message opens in NotifyContentActivity, which receives
                    // the read state from before the tap; the message is then marked read (1)
                    // locally and its row is redrawn.
                    NewNotifyMsg msg = listMsg.get(position);
                    Intent intent = new Intent(NotifyMsgActivity.this, NotifyContentActivity.class);
                    intent.putExtra("msg", msg);
                    intent.putExtra("isRead", msg.isRead);
                    startActivity(intent);
                    msg.isRead = 1;
                    adapter.notifyItemChanged(position);
                }

            }
        });
    }

    /**
     * Builds the list request from the generator's template parameters plus userid, channel type
     * and token. A guest sends userid 0 and a token from AppUtils.getParamSign over the template's
     * iden value; a logged-in user sends their own token.
     */
    private Map<String, String> prepareParam() {

        ParamGenerator generator = new ParamGenerator();
        Map<String, String> param = generator.genTemplateParam();

        String userid = "0";
        if (user != null) {
            userid = String.valueOf(user.getUserid());
        }
        String msgtype = String.valueOf(type);
        String iden = param.get("iden");
        String token = "";
        if (user != null) {
            token = user.getToken();
        } else {
            token = AppUtils.getParamSign(mContext, iden);
        }

        param.put("userid", userid);
        param.put("channelMsgtype", msgtype);
        param.put("token", token);
        return param;
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The delete icon does nothing when nothing is selected. Otherwise a confirmation dialog
        // sends the joined ids, and the isEmpty check skips the request if joining produced
        // nothing.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prepareDeleteList.size() > 0) {
                    new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                            .setTitle("删除警告")
                            .setMessage("确认删除？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String ids = getPrepareDeleteMsgIds(prepareDeleteList);
                                    if (!TextUtils.isEmpty(ids)) {
                                        doDeleteMsg(ids);
                                    }
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            }
        });

        // Outside edit mode this button enters edit mode and shows the delete icon. Inside edit
        // mode it toggles between selecting every message, which makes prepareDeleteList a copy of
        // listMsg, and clearing all selections. It does nothing until an adapter exists, that is,
        // until a non-empty list has loaded.
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    if (adapter.isEdting()) {
                        if (!adapter.isSelectedAll()) {
                            tvEdit.setText("取消全选");
                            for (NewNotifyMsg msg : listMsg) {
                                msg.isSelected = true;
                            }
                            adapter.setSelectedAll(true);
                            prepareDeleteList.clear();
                            prepareDeleteList.addAll(listMsg);
                        } else {
                            tvEdit.setText("全选");
                            for (NewNotifyMsg msg : listMsg) {
                                msg.isSelected = false;
                            }
                            adapter.setSelectedAll(false);
                            prepareDeleteList.clear();
                        }

                    } else {
                        tvEdit.setText("全选");
                        adapter.edit(true);
                        ivDelete.setVisibility(View.VISIBLE);
                    }

                    // One full refresh covers both the switch into edit mode and the bulk
                    // selection changes.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Posts the delete request. On success it removes each selected message from listMsg through
     * contains/remove. On error it only shows the message and keeps prepareDeleteList, so the same
     * selection can be sent again.
     */
    private void doDeleteMsg(String ids) {
        LogManager.e("待删除的ids : " + ids);
        showProgress();
        okManager.doPost(new StringBuilder().append("https://api.example/")
                .append("BaDaYuan/BDY_USys_AppPushMsgdelete.ashx").toString(), prepareDeleteParam(ids), new OkHttpManager.ResultCallback<BaseResp<String>>() {

            @Override
            public void onError(String msg, int errorCode, Exception e) {
                hideProgress();
                toast(msg);
            }

            @Override
            public void onSuccess(BaseResp<String> response) {
                hideProgress();
                for (int i = 0; i < prepareDeleteList.size(); i++) {
                    NewNotifyMsg msg = prepareDeleteList.get(i);
                    if (listMsg.contains(msg)) {
                        listMsg.remove(msg);
                    }
                }
                prepareDeleteList.clear();
                adapter.notifyDataSetChanged();
                // When the list becomes empty, the edit and select-all flags are reset on the
                // adapter and the empty view takes over.
                if (listMsg.size() == 0) {
                    adapter.setSelectedAll(false);
                    adapter.edit(false);
                    emptyState();
                }
                toast("删除成功!");
            }

            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }

    /**
     * Shows the no-data view and hides both the edit and delete controls, so no edit action can be
     * reached on an empty screen.
     */
    private void emptyState() {
        rlEmpty.showNoData();
        tvEdit.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
    }

    /**
     * Uses the same template as prepareParam, but sends the type under msgtype and adds ids. A
     * guest token is signed over userid, ids, msgtype and iden, in that order.
     */
    private Map<String, String> prepareDeleteParam(String ids) {
        ParamGenerator generator = new ParamGenerator();
        Map<String, String> param = generator.genTemplateParam();
        String iden = param.get("iden");

        String userid = "0";
        if (user != null) {
            userid = String.valueOf(user.getUserid());
        }

        String msgtype = String.valueOf(type);

        String token = "";
        if (user != null) {
            token = user.getToken();
        } else {
            token = AppUtils.getParamSign(mContext, userid, ids, msgtype, iden);
        }

        param.put("userid", userid);
        param.put("ids", ids);
        param.put("msgtype", msgtype);
        param.put("token", token);
        return param;
    }

    /**
     * Appends each msgid followed by a comma, then deletes the last character to drop the trailing
     * comma; for example, ids 5 and 9 give "5,9". The list must be non-empty, because on an empty
     * buffer delete(-1, 0) throws; the delete icon only opens the dialog when the list has
     * entries.
     */
    private String getPrepareDeleteMsgIds(List<NewNotifyMsg> prepareDeleteList) {
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < prepareDeleteList.size(); i++) {
            sBuffer.append(prepareDeleteList.get(i).msgid + ",");
        }
        sBuffer.delete(sBuffer.length() - 1, sBuffer.length());
        return sBuffer.toString();
    }

    /**
     * Back leaves edit mode first; the screen closes only when it is outside edit mode.
     */
    @Override
    public void onBackPressed() {
        if (adapter != null && adapter.isEdting()) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Resets the button label, the adapter's edit and select-all flags, the delete icon and the
     * pending selection together.
     */
    private void exitEditMode() {
        tvEdit.setText("编辑");
        adapter.edit(false);
        adapter.setSelectedAll(false);
        ivDelete.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        prepareDeleteList.clear();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_notify_msg;
    }

}
