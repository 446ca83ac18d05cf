/*
 * Shows one class session as a clickable card with its date, weekday and start time, and opens the
 * student list for it when tapped. setData stores the session, the session-and-student data and
 * the use type, and builds the title passed to the next page. While registered on the default
 * EventBus, the view copies each sent rollcall into sessionAndStudent, either updating the status
 * of a matching entry or appending a new one. A later tap therefore hands on data that already
 * includes those rollcalls. Registration starts in init and then follows attach and detach.
 */
package ir.lanveto.asatid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.model.ClassListUseType;
import ir.lanveto.asatid.services.model.SessionAndStudent;
import ir.lanveto.asatid.services.model.TypeSession;
import ir.lanveto.asatid.util.ActivityHelper;
import ir.lanveto.asatid.util.Events;
import ir.lanveto.asatid.widget.MyCardView;
import ir.lanveto.asatid.widget.MyTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SessionView extends FrameLayout {

    public SessionView(Context context) {
        super(context);
        this.mContext = context;
        init(mContext);
    }

    public SessionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(mContext);
    }

    public SessionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init(mContext);
    }

    @BindView(R.id.lnItem)
    LinearLayout lnItem;

    @BindView(R.id.txtDate)
    MyTextView txtDate;

    @BindView(R.id.txtClock)
    MyTextView txtClock;

    @BindView(R.id.cardItemSession)
    MyCardView cardItemSession;

    Context mContext;
    SessionAndStudent.PresentedLessonSession session;
    SessionAndStudent sessionAndStudent;
    String titleNextPage;
    /**
     * Only passed on to the student list; this view does not read it otherwise.
     */
    ClassListUseType mClassListUseType;

    /**
     * automaticly run
     *
     * @param context
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_session, this, true);
        ButterKnife.bind(this);
        // EventBus.register throws when the same subscriber is registered twice, hence the check
        // here and in onAttachedToWindow. The view listens from construction, before it is
        // attached or given data.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        cardItemSession.setOnClickListener(mOnClickListener);
    }

    public void setData(SessionAndStudent.PresentedLessonSession aSession,
                        SessionAndStudent aSessionAndStudent,
                        ClassListUseType classListUseType,
                        String classCoursePage) {
        session = aSession;
        sessionAndStudent = aSessionAndStudent;
        mClassListUseType = classListUseType;

        txtDate.setText(session.getDatePersian());
        txtClock.setText(session.getDayOfWeek(mContext) + " - " + session.getFrom());
        // student list active page tilte
        titleNextPage =
                classCoursePage +
                        " \n " +
                        session.getDayOfWeek(mContext) +
                        " - " +
                        session.getDatePersian() +
                        " - " +
                        session.getFrom();

        // check for past time
        if (session.getTypeSession().equals(TypeSession.TashkilShode.toString())) {
            // The type is matched by comparing the enum constant's toString with the session's
            // type string; any other type, including an unknown one, gets white.
            lnItem.setBackgroundColor(getResources().getColor(R.color.session_expired_date));
        } else {
            lnItem.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Event bus Callback that copies sent rollcalls into the session data
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Events.SendRollcallsTaskDoneEvent event) {
        // Any exception ends the whole pass, such as a null id in a rollcall or an event that
        // arrives before setData has set sessionAndStudent. Rollcalls already copied stay in
        // place.
        try {
            if (event.inputSetRollcalls != null &&
                    event.inputSetRollcalls.size() > 0) {
                for (int i = 0; i < event.inputSetRollcalls.size(); i++) {
                    // Each sent rollcall is matched to the selected lessons by selected lesson id,
                    // so it lands only under the lesson it was sent for.
                    if (sessionAndStudent.getSelectedLessons() != null &&
                            sessionAndStudent.getSelectedLessons().size() > 0) {
                        for (int j = 0; j < sessionAndStudent.getSelectedLessons().size(); j++) {
                            if (sessionAndStudent.getSelectedLessons().get(j).getId()
                                    .equals(event.inputSetRollcalls.get(i)
                                            .getSelected_lesson_id())) {

                                // Within a lesson, a stored rollcall counts as the same one when
                                // both its selected lesson id and its presented session id match
                                // the sent one, and every such match gets the sent status. For a
                                // sent rollcall with lesson A and session S1, a stored (A, S2) is
                                // not a match, so (A, S1) is appended below.
                                boolean sameRollcallFound = false;
                                if (sessionAndStudent.getSelectedLessons().get(j).getRollcalls() != null &&
                                        sessionAndStudent.getSelectedLessons().get(j).getRollcalls().size() > 0) {
                                    for (int k = 0;
                                         k < sessionAndStudent.getSelectedLessons().get(j).getRollcalls().size();
                                         k++) {
                                        if (// rollcall item
                                                sessionAndStudent.getSelectedLessons()
                                                        .get(j).getRollcalls().get(k)
                                                        .getSelected_lesson_id().equals( // selected item
                                                        event.inputSetRollcalls.get(i)
                                                                .getSelected_lesson_id()) &&
                                                        sessionAndStudent.getSelectedLessons()
                                                                .get(j).getRollcalls().get(k)
                                                                .getPresented_lesson_session_id()
                                                                .equals(
                                                                        event.inputSetRollcalls.get(i)
                                                                                .getPresented_lesson_session_id())) {

                                            sessionAndStudent.getSelectedLessons().get(j)
                                                    .getRollcalls().get(k)
                                                    .setStatus(
                                                            event.inputSetRollcalls.get(i).getStatus());

                                            // found same rollcall
                                            sameRollcallFound = true;
                                        }
                                    }
                                }

                                // different or null
                                if (!sameRollcallFound) {
                                    // With no match, a new rollcall carrying the sent status and
                                    // both ids is appended, and the list is set back on the
                                    // lesson. If the same event reaches this code again for the
                                    // same data, the appended entry now matches and only its
                                    // status is rewritten, so no duplicate appears.
                                    List<SessionAndStudent.SelectedLesson.Rollcall> rollcalls =
                                            sessionAndStudent.getSelectedLessons().get(j).getRollcallsNotNull();
                                    SessionAndStudent.SelectedLesson.Rollcall rollcall = new SessionAndStudent.SelectedLesson.Rollcall();

                                    // set values
                                    rollcall.setStatus(event.inputSetRollcalls.get(i).getStatus());
                                    rollcall.setSelected_lesson_id(event.inputSetRollcalls.get(i).getSelected_lesson_id());
                                    rollcall.setPresented_lesson_session_id(event.inputSetRollcalls.get(i).getPresented_lesson_session_id());

                                    rollcalls.add(rollcall);
                                    sessionAndStudent.getSelectedLessons().get(j).setRollcalls(rollcalls);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A row detached from its list stops taking events, and takes them again once shown again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here keeps a detached row from receiving events and lets EventBus drop its
        // reference to the view.
        EventBus.getDefault().unregister(this);
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int cardId = v.getId();
            switch (cardId) {
                case R.id.cardItemSession:
                    // Passes the same sessionAndStudent object that onEvent updates, together with
                    // the title built in setData; a tap before setData would pass nulls.
                    ActivityHelper
                            .studentListActivity(
                                    mContext,
                                    session,
                                    sessionAndStudent,
                                    mClassListUseType,
                                    titleNextPage);
                    break;
            }
        }
    };
}
