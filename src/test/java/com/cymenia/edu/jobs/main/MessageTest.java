package com.cymenia.edu.jobs.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.cymenia.edu.R;
import com.cymenia.edu.ui.MainActivity;
import com.cymenia.edu.ui.message.MessageActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import backend.Store;

/** Opening a notification leads to 消息 on the next return to the main screen; paging and empty view. */
public class MessageTest extends MainJobCase {

    private void addMessages(int count) {
        server.read(s -> {
            for (int i = 1; i <= count; i++) {
                Store.Message m = new Store.Message();
                m.messageId = 100 + i;
                m.title = "通知" + i;
                m.content = "内容" + i;
                m.createTime = String.format("2026-01-%02d 08:00:00", i);
                s.messages.add(m);
            }
            return null;
        });
    }

    @Test
    public void openedNotificationOpensTheMessagesWhichPageAndShowAnEmptyView() throws Exception {
        MainActivity main = loginThen(STUDENT, () -> addMessages(10));
        int football = server.course("足球课").courseId;
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = waitFor("reminder", () -> shadowOf(manager).getNotification(1202 + football * 10));

        // The person leaves the app, opens the notification, and comes back.
        ActivityController<?> controller = controllers.stream().filter(c -> c.get() == main).findFirst().get();
        controller.pause().stop();
        reminder.contentIntent.send();
        idle();
        controller.restart().resume();
        MessageActivity messages = nextActivity(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        waitUntil("first page", () -> list.getAdapter().getItemCount() == 10);
        waitText("上课提醒");
        SmartRefreshLayout refresh = messages.findViewById(R.id.refreshLayout);
        waitUntil("load more", refresh::autoLoadMore);
        waitUntil("second page", () -> list.getAdapter().getItemCount() == 13);
        waitUntil("load more", refresh::autoLoadMore);
        waitToast("没有更多数据了");
        assertEquals(13, list.getAdapter().getItemCount());

        server.read(s -> {
            s.messages.clear();
            return null;
        });
        waitUntil("pull to refresh", refresh::autoRefresh);
        waitText("暂无数据");
    }
}
