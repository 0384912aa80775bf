/*
 * Drives a quiz screen: on creation it fetches the user's progress and then a batch of questions,
 * shows the head of that queue, and sends the chosen option letter for grading. Every request is
 * signed with an MD5 of the linked parameter string plus a key. Shared AppSettings counters
 * (streak, total, right count, points) are updated from responses and mirrored into bound strings
 * through setters that notify the layout. A RefreshEvent re-renders those strings from AppSettings
 * and, for type 1, advances to the next question, and an empty queue triggers a new fetch.
 */
package neso.appstore.main;

import android.content.Intent;

import com.zsmc.answergold.R;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.exchange.ExchangeActivity;
import neso.appstore.event.EventBus;
import neso.appstore.event.RefreshEvent;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.RequestGetAnswer;
import neso.appstore.net.request.RequestGetUserDatiInfo;
import neso.appstore.net.response.ResponseGetAnswer;
import neso.appstore.net.response.ResponseGetQuestionList;
import neso.appstore.net.response.ResponseGetUserDatiInfo;
import neso.appstore.ui.dialog.AnswerErrorDialog;
import neso.appstore.ui.dialog.AnswerRightDialog;
import neso.appstore.util.Md5Util;

public class AnswerViewModel extends BaseViewModel {
    private String streakText;
    private String goldText;
    private String questionNumber;
    private String questionText;
    private String rightCountText;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private boolean hasOptionC;
    private boolean hasOptionD;
    private int questionId;

    /**
     * Holds only questions not yet shown, because showNextQuestion removes the head right after
     * displaying it; setQuestions replaces the whole list with the server's.
     */
    private ArrayList<ResponseGetQuestionList.Question> questions;
    /**
     * Options of the question on screen; refreshHasOptionC and refreshHasOptionD read its size to
     * decide which option rows show.
     */
    private ArrayList<ResponseGetQuestionList.Select> selects;
    /**
     * Holds only the constructor's user-info-then-questions chain; later requests are subscribed
     * without keeping their handles.
     */
    private Disposable disposable;

    public AnswerViewModel() {
        questions = new ArrayList<>();
        selects = new ArrayList<>();
        // andThen starts the question request only after the user-info request completes, so the
        // counters are in place before the first question shows; an error in the first request
        // skips the second.
        disposable = requestUserInfo().andThen(requestQuestionList()).subscribe();
        // The handler reads AppSettings rather than a response, so whoever posts the event must
        // have stored the counters first; type 1 also moves to the next question.
        EventBus.getDefault().register(this, true, RefreshEvent.class, event -> {
            setStreakText("连对x" + AppSettings.continueNum.get());
            setQuestionNumber("第" + AppSettings.totalNum.get() + "题");
            setRightCountText("已答对" + AppSettings.rightNum.get() + "题");
            setGoldText(AppStore.getInstance().getString(R.string.my_gold) + AppSettings.points.get() + " 去提现>>");
            if(event.type == 1){
                showNextQuestion();
            }
        });

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The null and isDisposed checks make a repeated onCleared harmless.
        if(disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onNetworkChanged(boolean connected) {

    }

    /**
     * Submits one answer letter for the current questionId. On result "1" it stores the graded
     * counters; res_code 1 shows the right dialog and takes points and streak from the server,
     * otherwise it shows the error dialog and resets the streak to 0 locally. It never advances to
     * the next question itself except in the already-answered branch.
     */
    private Completable requestAnswer(String answer){
        RequestGetAnswer requestGetAnswer = new RequestGetAnswer();
        requestGetAnswer.answer = answer;
        requestGetAnswer.uq_id = questionId;
        Map<String, String> params = new HashMap<>();
        params.put("session_id", requestGetAnswer.session_id);
        params.put("uq_id", requestGetAnswer.uq_id+"");
        params.put("answer", requestGetAnswer.answer);
        params.put("time", requestGetAnswer.time);
        // the sign is computed over the params before it is added to them
        String sign = Md5Util.getMD5(Md5Util.createLinkString(params) + "&key=YOUR_SIGN_KEY");
        requestGetAnswer.sign = sign;
        params.put("sign", sign);
        return ApiRequests.requestResponse(requestGetAnswer, "dati/index/getAnswer/", params)
                .doOnNext(response -> {
                        if("1".equals(response.result)){
                            ResponseGetAnswer result = response.getObject(ResponseGetAnswer.class);
                            // Stored as total_num + 1 so the header shows the question about to be
                            // answered, e.g. total_num 4 gives 第5题.
                            AppSettings.totalNum.set(result.total_num + 1);
                            AppSettings.rightNum.set(result.right_num);
                            if(result.res_code == 1) {
                                AppSettings.points.set(result.user_point);
                                AppSettings.continueNum.set(result.continue_num);
                                setStreakText("连对x" + AppSettings.continueNum.get());
                                setGoldText(AppStore.getInstance().getString(R.string.my_gold) + AppSettings.points.get() + " 去提现>>");
                                new AnswerRightDialog(result).show();
                            } else {
                                new AnswerErrorDialog(result).show();
                                AppSettings.continueNum.set(0);
                                setStreakText("连对x0");
                            }
                            setQuestionNumber("第" + AppSettings.totalNum.get() + "题");
                            setRightCountText("已答对" + AppSettings.rightNum.get() + "题");
                        } else {
                            // If the server reports this question as already answered, skip to the
                            // next one; any other failure leaves the screen unchanged.
                            if("该题目已答过".equals(response.message)) {
                                showNextQuestion();
                            }
                        }
                }).ignoreElements();
    }

    /**
     * Fetches a fresh question batch, signing only session_id and time. The first question is
     * shown only for a non-empty batch, which keeps showNextQuestion from immediately fetching
     * again.
     */
    private Completable requestQuestionList(){
        RequestGetUserDatiInfo requestGetUserDatiInfo = new RequestGetUserDatiInfo();
        Map<String, String> params = new HashMap<>();
        params.put("session_id", requestGetUserDatiInfo.session_id);
        params.put("time", requestGetUserDatiInfo.time);
        String sign = Md5Util.getMD5(Md5Util.createLinkString(params) + "&key=YOUR_SIGN_KEY");
        requestGetUserDatiInfo.sign = sign;
        params.put("sign", sign);
        return ApiRequests.requestResponse(requestGetUserDatiInfo, "dati/index/getQuestionList/", params)
                .doOnNext(response -> {
                        if("1".equals(response.result)){
                            ResponseGetQuestionList result = response.getObject(ResponseGetQuestionList.class);
                            // The response list itself becomes the queue, so later removals change
                            // that list.
                            setQuestions(result.question_list);
                            if (!questions.isEmpty()) {
                                showNextQuestion();
                            }
                        }
                }).ignoreElements();
    }

    /**
     * Loads saved progress into AppSettings and the header strings. The gold text uses the points
     * already stored in AppSettings, since only the streak, total and right counts are copied from
     * this response.
     */
    private Completable requestUserInfo(){
        RequestGetUserDatiInfo requestGetUserDatiInfo = new RequestGetUserDatiInfo();
        Map<String, String> params = new HashMap<>();
        params.put("session_id", requestGetUserDatiInfo.session_id);
        params.put("time", requestGetUserDatiInfo.time);
        String sign = Md5Util.getMD5(Md5Util.createLinkString(params) + "&key=YOUR_SIGN_KEY");
        requestGetUserDatiInfo.sign = sign;
        params.put("sign", sign);
        return ApiRequests.requestResponse(requestGetUserDatiInfo, "dati/index/getUserDatiInfo/", params)
                .doOnNext(response -> {
                        if("1".equals(response.result)){
                            ResponseGetUserDatiInfo result = response.getObject(ResponseGetUserDatiInfo.class);
                            setGoldText(AppStore.getInstance().getString(R.string.my_gold) + AppSettings.points.get() + " 去提现>>");
                            AppSettings.continueNum.set(result.continue_num);
                            AppSettings.totalNum.set(result.total_num + 1);
                            AppSettings.rightNum.set(result.right_num);
                            setStreakText("连对x" + result.continue_num);
                            setQuestionNumber("第" + (result.total_num+1) + "题");
                            setRightCountText("已答对" + result.right_num + "题");
                        }
                }).ignoreElements();
    }

    /**
     * Displays the queue head and then removes it, so questionId names the question on screen.
     * Every question needs at least two options; C is set only for three or more and D only for
     * exactly four. An empty queue starts a new fetch, which calls back here once questions
     * arrive.
     */
    private void showNextQuestion(){
        if(questions.size() > 0){
            questionId = questions.get(0).uq_id;
            setCurrentQuestion(questions.get(0));
            setQuestionText(questions.get(0).question);
            setSelects(questions.get(0).select_list);
            setOptionA(questions.get(0).select_list.get(0).value);
            setOptionB(questions.get(0).select_list.get(1).value);
            if(questions.get(0).select_list.size() >= 3){
                setOptionC(questions.get(0).select_list.get(2).value);
            }
            if(questions.get(0).select_list.size() == 4) {
                setOptionD(questions.get(0).select_list.get(3).value);
            }
            // Must run after setSelects, because both read the size of the new selects list.
            refreshHasOptionC();
            refreshHasOptionD();
            questions.remove(questions.get(0));
        } else {
            requestQuestionList().subscribe();
        }
    }

    /**
     * Maps the 1-based option index to a letter, e.g. 3 becomes "C"; any other index leaves the
     * answer as the initial empty string.
     */
    public void submitAnswer(int option){
        String answer = "";
        switch (option){
            case 1:
                answer = "A";
                break;
            case 2:
                answer = "B";
                break;
            case 3:
                answer = "C";
                break;
            case 4:
                answer = "D";
                break;
        }
        requestAnswer(answer).subscribe();
    }

    public void setStreakText(String streakText) {
        this.streakText = streakText;
        // Each setter stores the value, then notifies bound views with its fixed property id;
        // without the notify the layout would keep the old text.
        notifyPropertyChanged(12);
    }

    public void setGoldText(String goldText) {
        this.goldText = goldText;
        notifyPropertyChanged(40);
    }

    public String getStreakText() {
        return streakText;
    }

    public String getGoldText() {
        return goldText;
    }

    /**
     * Only sends the change notification; the question argument is not stored.
     */
    public void setCurrentQuestion(ResponseGetQuestionList.Question question) {
        notifyPropertyChanged(52);
    }

    public String getQuestionNumber() {
        return questionNumber;
    }
    public String getQuestionText() {
        return questionText;
    }
    public String getRightCountText() {
        return rightCountText;
    }

    public void setQuestions(ArrayList<ResponseGetQuestionList.Question> questions) {
        this.questions = questions;
        notifyPropertyChanged(53);
    }
    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
        notifyPropertyChanged(54);
    }
    public void setQuestionText(String questionText) {
        this.questionText = questionText;
        notifyPropertyChanged(55);
    }
    public void setRightCountText(String rightCountText) {
        this.rightCountText = rightCountText;
        notifyPropertyChanged(57);
    }
    public void setSelects(ArrayList<ResponseGetQuestionList.Select> selects) {
        this.selects = selects;
        notifyPropertyChanged(59);
    }
    public void setOptionA(String optionA) {
        this.optionA = optionA;
        notifyPropertyChanged(60);
    }
    public void setOptionB(String optionB) {
        this.optionB = optionB;
        notifyPropertyChanged(61);
    }
    public void setOptionC(String optionC) {
        this.optionC = optionC;
        notifyPropertyChanged(62);
    }
    /**
     * Three or more options show C, e.g. two options hide it.
     */
    public void refreshHasOptionC() {
        if (selects.size() < 3) {
            this.hasOptionC = false;
        }
        if (selects.size() >= 3) {
            this.hasOptionC = true;
        }
        this.hasOptionC = hasOptionC;
        notifyPropertyChanged(63);
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
        notifyPropertyChanged(64);
    }
    /**
     * D is shown only when there are exactly four options.
     */
    public void refreshHasOptionD() {
        if (selects.size() < 4) {
            this.hasOptionD = false;
        }
        if (selects.size() == 4) {
            this.hasOptionD = true;
        }
        this.hasOptionD = hasOptionD;
        notifyPropertyChanged(65);
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
     * context rather than from an activity.
     */
    public void openExchangePage(){
        Intent intent = new Intent(AppStore.getAppContext(), ExchangeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppStore.getAppContext().startActivity(intent);
    }

    public boolean getHasOptionC() {
        return hasOptionC;
    }

    public boolean getHasOptionD() {
        return hasOptionD;
    }
}
