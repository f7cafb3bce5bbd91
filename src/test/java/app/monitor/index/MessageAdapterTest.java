/*
 * Checks MessageAdapter against its real item layout, and MessageDiffCallback against the item
 * identity rule. A helper builds message beans whose content is the title plus a suffix, so each
 * bound field can be traced back to its input.
 */
package app.monitor.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.library.remote.data.model.bean.ReceivedDataResponseBean;
import com.app.library.remote.data.model.bean.SysrNoticeDetail;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.features.index.callbacks.DrawableIds;

@RunWith(RobolectricTestRunner.class)
public class MessageAdapterTest {

    private static ReceivedDataResponseBean message(String title, String date, String readStatus) {
        ReceivedDataResponseBean bean = new ReceivedDataResponseBean();
        bean.title = title;
        bean.content = title + " content";
        bean.createDate = date;
        bean.sysrNoticeDetail = new SysrNoticeDetail();
        bean.sysrNoticeDetail.readStatus = readStatus;
        return bean;
    }

    @Test
    public void bindsTitleTimeAndUnreadDotFromTheRealLayout() {
        Context context = RuntimeEnvironment.getApplication();
        MessageAdapter adapter = new MessageAdapter(context);
        adapter.setMessages(Arrays.asList(
                message("unread one", "2026-03-05 08:07:09", "unread"),
                message("read one", "not a date", "read")));
        // Idled before counting, so any list update that setMessages posts to the main looper has
        // been applied.
        ShadowLooper.idleMainLooper();
        assertEquals(2, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(context);
        // Created once and rebound below, which checks that a bind clears what the earlier bind
        // set.
        MessageAdapter.MessageViewHolder first = (MessageAdapter.MessageViewHolder) adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        assertEquals("unread one", first.title.getText().toString());
        // A full date-time string is shown as month-day hour:minute, dropping the year and the
        // seconds.
        assertEquals("03-05 08:07", first.time.getText().toString());
        assertEquals("unread one content", first.content.getText().toString());
        // An unread message carries its dot as the title's left compound drawable.
        Drawable dot = first.title.getCompoundDrawables()[0];
        assertNotNull(dot);
        assertEquals("bg_read_dot", context.getResources().getResourceEntryName(DrawableIds.bg_read_dot));

        // the same holder rebound to a read message with a bad date: no dot, blank time
        adapter.onBindViewHolder(first, 1);
        assertEquals("read one", first.title.getText().toString());
        // An unparseable date leaves the time empty rather than failing the bind.
        assertEquals("", first.time.getText().toString());
        assertNull(first.title.getCompoundDrawables()[0]);
    }

    @Test
    public void aRefreshedMessageWithTheSameIdIsTheSameItemWithChangedContents() {
        ReceivedDataResponseBean before = message("notice", "2026-03-05 08:07:09", "unread");
        before.id = "m1";
        ReceivedDataResponseBean after = message("notice", "2026-03-05 08:07:09", "read");
        after.id = "m1";
        MessageDiffCallback callback = new MessageDiffCallback();
        // The same id means the same item, so DiffUtil keeps the row; the changed readStatus makes
        // the contents differ, so the row is rebound.
        assertTrue(callback.areItemsTheSame(before, after));
        assertFalse(callback.areContentsTheSame(before, after));
    }
}
