/*
 * Runs the quiz screen for one category. It fetches user stats, then the withdraw ticker lines,
 * then the question list, keeping a queue of pending questions and exposing the current question,
 * options and counters to data binding. Every request is signed the same way: the parameters are
 * joined by Md5Util.createLinkString, a key suffix is added, the result is MD5-hashed, and the
 * sign is put into the map afterwards. Counters live in AppSettings and are mirrored into bindable
 * strings. A RefreshEvent redraws them, and one with type 1 also moves to the next question.
 */
package neso.appstore.answer;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.binding2.AnswerBinding;
import neso.appstore.event.EventBus;
import neso.appstore.event.RefreshEvent;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.RequestGetAnswer;
import neso.appstore.net.request.RequestGetUserDatiInfo;
import neso.appstore.net.response.ResponseGetAnswer;
import neso.appstore.net.response.ResponseGetQuestionList;
import neso.appstore.net.response.ResponseGetUserDatiInfo;
import neso.appstore.net.response.ResponseIndexWithdrawList;
import neso.appstore.ui.dialog.AddQuestionDialog;
import neso.appstore.ui.dialog.AnswerErrorDialog;
import neso.appstore.ui.dialog.AnswerRightDialog;
import neso.appstore.util.Md5Util;
import neso.appstore.withdraw.WithDrawActivity;

public class ActivityAnswerViewModel extends BaseViewModel {

    private String cateId;
    private String allowCountText;
    /**
     * Captured from AppSettings.bizhi once, in the constructor. openWithdraw reads the setting
     * again instead of using this copy.
     */
    private int status;
    private String continueText;
    private String points;
    private String questionNumber;
    private String questionContent;
    private String rightText;
    private String option1;
    private String option2;

    private String option3;
    private boolean hasThirdOption;
    private String option4;
    private boolean hasFourthOption;



    /**
     * uq_id of the question on screen; submitAnswer sends it.
     */
    private int currentQuestionId;
    /**
     * Server keys of the shown options, which submitChoice maps from buttons 1 to 4. key3 and key4
     * are assigned only when the question has that many options; otherwise they keep their earlier
     * values.
     */
    private String key1;
    private String key2;
    private String key3;
    private String key4;
    /**
     * Queue of questions not yet shown. loadNextQuestion shows and removes the head, and
     * setPendingQuestions replaces the whole list.
     */
    private ArrayList<ResponseGetQuestionList.Question> pendingQuestions = new ArrayList<>();
    private ArrayList<ResponseGetQuestionList.Select> currentSelects = new ArrayList<>();
    /**
     * Time of the last accepted tap, used by submitChoice to ignore taps less than 1000 ms apart.
     */
    private long lastAnswerTime = 0;
    /**
     * Ticker lines built by loadWithdrawList. AnswerActivity checks whether the list is empty
     * before stopping the ticker.
     */
    public ArrayList<SpannableStringBuilder> scrollTexts = new ArrayList<>();

    private AnswerBinding binding;
    private Disposable disposable;

    public ActivityAnswerViewModel(String cateId, AnswerBinding binding) {
        super();
        this.cateId = cateId;
        this.binding = binding;
        status = AppSettings.bizhi.get();

        // andThen runs the three requests one after another. A later request is only made after
        // the earlier one completes, and an error ends the chain.
        loadUserInfo()
                .andThen(loadWithdrawList())
                .andThen(loadQuestionList())
                .subscribe();

        // Rebuilds every counter text from AppSettings. Only an event of type 1 also advances the
        // question queue.
        EventBus.getDefault().subscribe(this, true, RefreshEvent.class, event -> {
            setContinueText("连对x" + AppSettings.continueNum.get());
            setQuestionNumber("第" + AppSettings.totalNum.get() + "题");
            setRightText("" + AppSettings.rightNum.get());
            setAllowCountText("当前可答题总数" + AppSettings.allowNum.get() + "题");
            setPoints("" + AppSettings.points.get());

            if (event.type == 1) {
                loadNextQuestion();
            }
        });
    }


    /**
     * Shows the head of the queue, then removes it. Each question needs at least two options; a
     * third and fourth are read only when present. An empty queue triggers a fresh fetch, and a
     * successful fetch with questions calls back here.
     */
    private void loadNextQuestion() { // 取出下一题
        if (pendingQuestions.size() > 0) {
            currentQuestionId = pendingQuestions.get(0).uq_id;
            refreshQuestion(pendingQuestions.get(0));
            setQuestionContent(pendingQuestions.get(0).question);

            setSelects(pendingQuestions.get(0).select_list);

            setOption1(pendingQuestions.get(0).select_list.get(0).value);


            setOption2(pendingQuestions.get(0).select_list.get(1).value);
            key1 = pendingQuestions.get(0).select_list.get(0).key;
            key2 = pendingQuestions.get(0).select_list.get(1).key;

            // Example: with three options, option3 and key3 are set, hasThirdOption becomes true
            // and hasFourthOption becomes false.
            if (pendingQuestions.get(0).select_list.size() >= 3) {
                setOption3(pendingQuestions.get(0).select_list.get(2).value);
                key3 = pendingQuestions.get(0).select_list.get(2).key;
            }

            if (pendingQuestions.get(0).select_list.size() == 4) {
                setOption4(pendingQuestions.get(0).select_list.get(3).value);
                key4 = pendingQuestions.get(0).select_list.get(3).key;
            }
            // Both updates read currentSelects, so setSelects must run before them.
            updateHasThirdOption();
            updateHasFourthOption();


            // 从待答题库中移除当前题目
            pendingQuestions.remove(pendingQuestions.get(0));
        } else {
            // 获取待答题库
            loadQuestionList()
                    .subscribe();
        }
    }

    // 提交答案
    private Completable submitAnswer(String answer) {
        // On result "1", stats and dialogs are updated from the reply. A right or wrong answer
        // does not load the next question here. Within this class, that happens only for the
        // "already answered" reply, a RefreshEvent of type 1, or a fresh question list.
        RequestGetAnswer request = new RequestGetAnswer();
        request.answer = answer;
        request.uq_id = currentQuestionId;

        Map<String, String> map = new HashMap<>();
        map.put("session_id", request.session_id);
        map.put("uq_id", "" + request.uq_id);
        map.put("answer", request.answer);
        map.put("time", request.time);
        String sign = Md5Util.createLinkString(map) + "&key=SIGN_KEY_PLACEHOLDER";
        request.sign = Md5Util.getMD5(sign);

        map.put("sign", request.sign);


        return ApiRequests.requestResponse(request, "dati/index/getAnswer/", map)
                .doOnNext(response -> {
                    if ("1".equals(response.result)) {
                        ResponseGetAnswer result = response.getObject(ResponseGetAnswer.class);
                        // The stored total is the number of the coming question: total_num 9 is
                        // shown as "第10题".
                        AppSettings.totalNum.set(result.total_num + 1);
                        AppSettings.rightNum.set(result.right_num);

                        if (result.res_code == 1) {
                            // 答题正确
                            AppSettings.points.set(result.user_point);
                            AppSettings.continueNum.set(result.continue_num);
                            setContinueText("连对x" + AppSettings.continueNum.get());
                            setPoints("" + AppSettings.points.get());

                            new AnswerRightDialog(result).show();
                        } else {
                            // 答题错误
                            new AnswerErrorDialog(result).show();
                            // A wrong answer resets the streak in AppSettings and on screen to 0.
                            AppSettings.continueNum.set(0);
                            setContinueText("连对x0");
                        }

                        setQuestionNumber("第" + AppSettings.totalNum.get() + "题");
                        setRightText("" + AppSettings.rightNum.get());
                    } else if ("该题目已答过".equals(response.message)) {
                        loadNextQuestion();
                    }
                })
                .ignoreElements();
    }

    // 滚动提现信息
    private Completable loadWithdrawList() {
        RequestGetUserDatiInfo request = new RequestGetUserDatiInfo();
        Map<String, String> map = new HashMap<>();
        map.put("session_id", request.session_id);
        map.put("cate_id", cateId);
        map.put("time", request.time);
        String sign = Md5Util.createLinkString(map) + "&key=SIGN_KEY_PLACEHOLDER";
        request.sign = Md5Util.getMD5(sign);
        map.put("sign", request.sign);

        return ApiRequests.requestIndexWithdrawList(request, "dati/index/indexWithdrawList/", map)
                .doOnNext(response -> {
                    if ("1".equals(response.result)) {
                        // Cleared before refilling, so calling it again does not duplicate lines.
                        scrollTexts.clear();
                        for (ResponseIndexWithdrawList.ResponseWithdrawList withdrawList : response.data) {

                            // Example: name "A" and num 5 give "恭喜用户A成功提现5元". frontString has 9
                            // characters, so [0,9) is black and [9,11), the "5元", is orange.
                            String frontString = "恭喜用户"+withdrawList.name+"成功提现";

                            String target = "恭喜用户"+withdrawList.name+"成功提现"+withdrawList.num + "元";
                            SpannableStringBuilder spannableString = new SpannableStringBuilder(target);
                            ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor("#EA5413"));
                            ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);

                            spannableString.setSpan(blackSpan, 0, frontString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(orangeSpan, frontString.length(), target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            scrollTexts.add(spannableString);

                        }
                        binding.scrollTextView.setTextList(scrollTexts);
                        //自定义文字大小和颜色
                        binding.scrollTextView.setText(13, 0, Color.BLACK);
                        //自定义轮播间隔
                        binding.scrollTextView.setTextStillTime(3000);
                        binding.scrollTextView.setAnimTime(500);
                        binding.scrollTextView.startAutoScroll();

                    }

                })
                .ignoreElements();


    }

    // 获取待答题库
    private Completable loadQuestionList() {

        // Signed over session_id, cate_id and time, the same parameters as loadWithdrawList.
        RequestGetUserDatiInfo request = new RequestGetUserDatiInfo();
        Map<String, String> map = new HashMap<>();
        map.put("session_id", request.session_id);
        map.put("cate_id", cateId);
        map.put("time", request.time);
        String sign = Md5Util.createLinkString(map) + "&key=SIGN_KEY_PLACEHOLDER";
        request.sign = Md5Util.getMD5(sign);
        map.put("sign", request.sign);

        return ApiRequests.requestResponse(request, "dati/index/getQuestionList/", map)
                .doOnNext(response -> {
                    if ("1".equals(response.result)) {
                        ResponseGetQuestionList result = response.getObject(ResponseGetQuestionList.class);
                        // 待回答列表
                        setPendingQuestions(result.question_list);
                        // The whole queue is replaced, and its first question is shown
                        // immediately; an empty list is not fetched again.
                        if (!pendingQuestions.isEmpty()) {
                            loadNextQuestion();
                        }
                    }
                })
                .ignoreElements();

    }

    // 获取用户信息
    private Completable loadUserInfo() {

        // Signed over session_id and time only.
        RequestGetUserDatiInfo request = new RequestGetUserDatiInfo();
        Map<String, String> map = new HashMap<>();
        map.put("session_id", request.session_id);
        map.put("time", request.time);
        String sign = Md5Util.createLinkString(map) + "&key=SIGN_KEY_PLACEHOLDER";
        request.sign = Md5Util.getMD5(sign);

        map.put("sign", request.sign);

        return ApiRequests.requestResponse(request, "dati/index/getUserDatiInfo/", map)
                .doOnNext(response -> {
                    if ("1".equals(response.result)) {
                        ResponseGetUserDatiInfo result = response.getObject(ResponseGetUserDatiInfo.class);
                        // Shows the points already stored in AppSettings. This reply does not
                        // update them.
                        setPoints("" + AppSettings.points.get());
                        AppSettings.continueNum.set(result.continue_num);
                        // Stored as total_num + 1 to match how submitAnswer numbers the coming
                        // question.
                        AppSettings.totalNum.set(result.total_num + 1);
                        AppSettings.rightNum.set(result.right_num);
                        AppSettings.allowNum.set(result.allow_num);
                        AppSettings.nextAllowNum.set(result.next_allow_num);
                        AppSettings.nextNeedPoint.set(result.next_need_point);

                        setContinueText("连对x" + result.continue_num);
                        setQuestionNumber("第" + (result.total_num + 1) + "题");
                        setRightText("" + result.right_num);
                        setAllowCountText("当前可答题总数"+ result.allow_num);
                    }

                })
                .ignoreElements();
    }

    public void submitChoice(int which) { // 提交选择
        // Example: a tap at 10,000 ms is accepted, one at 10,600 ms is dropped, and one at 11,000
        // ms is accepted, since the gap of 1000 is not less than 1000.
        if ((System.currentTimeMillis() - lastAnswerTime) < 1000) {
            return;
        }
        lastAnswerTime = System.currentTimeMillis();

        String answer = "";
        // Any value other than 1 to 4 leaves answer as "" and still submits it.
        switch (which) {
            case 1:
                answer = key1;
                break;
            case 2:
                answer = key2;
                break;
            case 3:
                answer = key3;
                break;
            case 4:
                answer = key4;
                break;
            default:
                break;
        }

        submitAnswer(answer)
                .subscribe();

    }

    /**
     * Each setter stores its value and then notifies that property's generated binding id, so
     * bound views read the new value through the matching getter.
     */
    public void setAllowCountText(String allowCountText) {
        this.allowCountText = allowCountText;
        notifyPropertyChanged(4);}

    public void setContinueText(String continueText) {
        this.continueText = continueText;
        notifyPropertyChanged(12);
    }

    public void setPoints(String points) {
        this.points = points;
        notifyPropertyChanged(40);
    }



    /**
     * Ignores its argument and only fires a change notification; the question text and options are
     * set by their own setters.
     */
    public void refreshQuestion(ResponseGetQuestionList.Question question) {
        notifyPropertyChanged(52);
    }

    public void setPendingQuestions(ArrayList<ResponseGetQuestionList.Question> pendingQuestions) {
        // Keeps the list passed in as the queue itself, so later removals change that same list.
        this.pendingQuestions = pendingQuestions;
        notifyPropertyChanged(53);
    }

    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
        notifyPropertyChanged(54);
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
        notifyPropertyChanged(55);
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        notifyPropertyChanged(57);
    }

    public void setSelects(ArrayList<ResponseGetQuestionList.Select> currentSelects) {
        this.currentSelects = currentSelects;
        notifyPropertyChanged(59);
    }

    public void setOption1(String option1) {
        this.option1 = option1;
        notifyPropertyChanged(60);
    }

    public void setOption2(String option2) {
        this.option2 = option2;
        notifyPropertyChanged(61);
    }

    public void setOption3(String option3) {
        this.option3 = option3;
        notifyPropertyChanged(62);
    }

    /**
     * True when currentSelects has three or more entries.
     */
    public void updateHasThirdOption() {

        if (currentSelects.size() < 3) {
            this.hasThirdOption = false;
        }
        if (currentSelects.size() >= 3) {
            this.hasThirdOption = true;
        }
        this.hasThirdOption = hasThirdOption;
        notifyPropertyChanged(63);
    }

    public void setOption4(String option4) {
        this.option4 = option4;
        notifyPropertyChanged(64);
    }

    /**
     * True only when there are exactly four options; five or more also give false.
     */
    public void updateHasFourthOption() {
        if (currentSelects.size() < 4) {
            this.hasFourthOption = false;
        }

        if (currentSelects.size() == 4) {
            this.hasFourthOption = true;
        }
        this.hasFourthOption = hasFourthOption;
        notifyPropertyChanged(65);
    }

    public void showBuyDialog() {
        // Built from nextNeedPoint and nextAllowNum, which loadUserInfo stored in AppSettings.
        String message = "您确定消耗" + AppSettings.nextNeedPoint.get() + "个金币增加总答题数至" + AppSettings.nextAllowNum.get();
        new AddQuestionDialog(message).show();
    }

    public String getAllowCountText() {

        return allowCountText;
    }

    public int getStatus() {
        return status;
    }

    public String getContinueText() {
        return continueText;
    }

    public String getPoints() {
        return points;
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (disposable != null && disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public String getRightText() {
        return rightText;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {

    }

    public void openWithdraw() {
        // Opens the withdraw page only when bizhi is currently 0. Starting an activity from the
        // application context requires FLAG_ACTIVITY_NEW_TASK.
        if (AppSettings.bizhi.get() == 0) {
            Intent intent = new Intent(AppStore.getAppContext(), WithDrawActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppStore.getAppContext().startActivity(intent);
        }
    }

    public boolean hasThirdOption() {
        return hasThirdOption;
    }

    public boolean hasFourthOption() {
        return hasFourthOption;
    }
}
