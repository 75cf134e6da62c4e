/*
 * Runs a ten-question quiz on one screen, where each question has three answer buttons and the
 * wording comes from one of four hard-coded question sets chosen by the "textstatic" extra. The
 * num field is the only shared state. Each answer button raises it and the back image lowers it,
 * and both paths hand it to showQuestion, which rewrites the introduction, the question title and
 * the three button labels. The button that was pressed is not stored anywhere, so only the
 * position in the quiz matters. Stepping past question 10 opens User_Test_four_Activity and closes
 * this screen, while stepping back before question 1 just closes it.
 */
package app.cft.com.cft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The activity itself is the click listener for the three answer buttons, while the back image
 * gets its own anonymous listener in onCreate.
 */
public class User_Test_two_Activity  extends Activity implements View.OnClickListener {
    private ImageView test_back2;//返回
    /**
     * These three buttons are reused for every question, and showQuestion replaces their labels
     * each time the index changes.
     */
    private Button test_w_btn_1,test_w_btn_2,test_w_btn_3;
    /**
     * texttitle shows the current numbered question, and texttitlecontent shows the introduction
     * of the selected set, which is rewritten on every showQuestion call.
     */
    private TextView texttitle,texttitlecontent;
    /**
     * Selects the question set, and showQuestion only has content for the values 1 through 4. The
     * default of 1 is overwritten in onCreate by the value from the launching intent.
     */
    private int textstatic=1;
    /**
     * The 1-based index of the question on screen. The values 1 to 10 are displayed, 0 means leave
     * the screen, and 11 means the quiz is finished.
     */
    private int num=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user__test_two_);
        // The launching intent must carry an Integer under "textstatic". If it is absent,
        // getSerializableExtra returns null and unboxing it into the int field throws
        // NullPointerException during onCreate.
        textstatic=(Integer) getIntent().getSerializableExtra("textstatic");
        Log.v("text","textstatic  "+textstatic);
        test_back2 = (ImageView) findViewById(R.id.test_back2);
        test_w_btn_1 = (Button) findViewById(R.id.test_w_btn_1);
        test_w_btn_2 = (Button) findViewById(R.id.test_w_btn_2);
        test_w_btn_3 = (Button) findViewById(R.id.test_w_btn_3);
        texttitle = (TextView) findViewById(R.id.texttitle);
        texttitlecontent = (TextView) findViewById(R.id.texttitlecontent);
        //选项的点击事件
        test_w_btn_1.setOnClickListener(this);
        test_w_btn_2.setOnClickListener(this);
        test_w_btn_3.setOnClickListener(this);
        // Draws question 1 only after every view above has been bound, because showQuestion writes
        // straight into those TextViews and buttons.
        showQuestion(num);
        //返回//
        test_back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The decrement comes first so the check below sees the new index. For
                    // example, on question 1 num becomes 0 and the screen closes, and on question
                    // 4 it becomes 3 and question 3 is drawn again.
                    --num;
                    if(num==0){
                        finish();
                    }else{
                        showQuestion(num);
                    }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // All three options are handled identically, so the chosen answer is never kept and only
        // the question counter moves forward.
        switch (v.getId()) {
            //选项1
            case R.id.test_w_btn_1:
               // For example, answering question 10 moves num to 11, which showQuestion treats as
               // the end of the quiz rather than as another question.
               ++num;
                showQuestion(num);
                break;
            //选项2
            case R.id.test_w_btn_2:
                ++num;
                showQuestion(num);
                break;
            //选项3
            case R.id.test_w_btn_3:
                ++num;
                showQuestion(num);
                break;
            default:
                break;
        }
    }
    /**
     * Takes the index to display, and both callers pass num itself. It branches first on
     * textstatic and then on the index. Each set first resets the introduction text, and indexes 1
     * to 10 then set the title and the three button labels. Index 11 starts
     * User_Test_four_Activity with no extras and finishes this activity. An index outside 1 to 11
     * only rewrites the introduction, and a textstatic outside 1 to 4 leaves every view unchanged.
     */
    private void showQuestion(int i) {
        Log.v("text","i   "+i);
        Log.v("text","num   "+num);
        // The four blocks are separate ifs rather than else-if, but textstatic holds a single
        // value, so at most one of them runs per call.
        if(textstatic==1){
            Log.v("text", "i   " + i);
            texttitlecontent.setText("性格与职业的相融能提升你的生活质量。但似乎每个人都很清楚自己，但却又是最不了解自己。以致于选择职业上和专业上也有很多犹豫。如果你已躺中，做做这个测试，让它帮你理清头绪吧。");
            // Cases 1 to 10 only relabel the existing views, so no layout changes between
            // questions and no answer is checked against the question.
            switch (i){
                case 1:
                    texttitle.setText("1、在众人面前，你能明白地表示自己的意见吗？ ");
                    test_w_btn_1.setText("能");
                    test_w_btn_2.setText("不能");
                    test_w_btn_3.setText("看情况");
                    break;
                case 2:
                    texttitle.setText("2、如果在同一时段中，电视正播放三种节目，你会选看那一种？");
                    test_w_btn_1.setText("歌唱节目");
                    test_w_btn_2.setText("连续剧");
                    test_w_btn_3.setText("猜谜节目");
                    break;
                case 3:
                    texttitle.setText("3、你认为一朵花涂什么颜色最好？");
                    test_w_btn_1.setText("粉红色");
                    test_w_btn_2.setText("黄色");
                    test_w_btn_3.setText("青色");
                    break;
                case 4:
                    texttitle.setText("4、如果在一个月内要你扮演动物的角色，你会选择以下的哪一种？");
                    test_w_btn_1.setText("猫");
                    test_w_btn_2.setText("狗 ");
                    test_w_btn_3.setText("小鸟");
                    break;
                case 5:
                    texttitle.setText("5、你会跟讨厌的人谈话吗？");
                    test_w_btn_1.setText("能");
                    test_w_btn_2.setText("不能");
                    test_w_btn_3.setText("看情况");
                    break;
                case 6:
                    texttitle.setText("6、如果能重新选择的话，你希望身为男人还是女人？");
                    test_w_btn_1.setText("男人");
                    test_w_btn_2.setText("女人");
                    test_w_btn_3.setText("二者皆可");
                    break;
                case 7:
                    texttitle.setText("7、以下的人物中，你喜欢哪一位？");
                    test_w_btn_1.setText("孙中山");
                    test_w_btn_2.setText("爱因斯坦");
                    test_w_btn_3.setText("歌德 ");
                    break;
                case 8:
                    texttitle.setText("8、如果你在港口看到船，会联想到什么呢？");
                    test_w_btn_1.setText("海外旅行");
                    test_w_btn_2.setText("再见");
                    test_w_btn_3.setText("贸易");
                    break;
                case 9:
                    texttitle.setText("9、你积极地参加社团活动吗？");
                    test_w_btn_1.setText("参加");
                    test_w_btn_2.setText("不参加");
                    test_w_btn_3.setText("偶尔参加");
                    break;
                case 10:
                    texttitle.setText("10、如果我能到一个新的环境，我要把生活安排得：");
                    test_w_btn_1.setText("和从前相仿");
                    test_w_btn_2.setText("不一定");
                    test_w_btn_3.setText("和从前不一样");
                    break;
                case 11:
                    // Set 1 is complete. Calling finish() after startActivity removes this screen
                    // from the back stack, so the quiz is not shown again behind the next screen.
                    Intent intent=new Intent(User_Test_two_Activity.this,User_Test_four_Activity.class);
                    startActivity(intent);
                    finish();
                    break;

            }

        }
        // Set 2 follows the same shape as set 1: the introduction, ten questions, and the hand-off
        // at index 11. The three button labels differ for every question.
        if(textstatic==2){
            Log.v("text", "2i   " + i);
            texttitlecontent.setText("都说千金在手，不如一技傍身。想有一番作为，你必须了解自己身上拥有哪种优势。职场之中，拥有啥技能才能让你百尺竿头更进一步呢？测测看吧！");
            // As in every set, an index of 0 never reaches here, because the back handler finishes
            // the activity instead of calling showQuestion.
            switch (i){
                case 1:
                    texttitle.setText("1、如果只有一个季节，你希望是什么季节？");
                    test_w_btn_1.setText("春季");
                    test_w_btn_2.setText("夏季");
                    test_w_btn_3.setText("冬季");
                    break;
                case 2:
                    texttitle.setText("2、若要从下面四种颜色中选择一种来形容你目前的心情，你会选：");
                    test_w_btn_1.setText("蓝色 ");
                    test_w_btn_2.setText("红色 ");
                    test_w_btn_3.setText("灰色");
                    break;
                case 3:
                    texttitle.setText("3、对你来说，跟恋人一起做下面哪件事，最让你感到尴尬？");
                    test_w_btn_1.setText("与恋人在大街上亲吻彼此");
                    test_w_btn_2.setText("陪恋人一起做义工，带一群孤儿在广场上跳舞");
                    test_w_btn_3.setText("跟恋人一起到高级餐厅吃饭，结果一起出了洋相");
                    break;
                case 4:
                    texttitle.setText("4、办公室发生下面哪种情况，你最有可能会感到惊喜？");
                    test_w_btn_1.setText("自己的办公桌上放了一束花");
                    test_w_btn_2.setText("自己的办公桌上放着一份精致的下午茶  ");
                    test_w_btn_3.setText("上司批评自己时，同事们集体为自己找托词");
                    break;
                case 5:
                    texttitle.setText("5、从下面四种食物中选一种送给同事做下午茶，你会选：");
                    test_w_btn_1.setText("自制的酸奶 ");
                    test_w_btn_2.setText("自己烤的饼干");
                    test_w_btn_3.setText("特色小吃\t进口咖啡");
                    break;
                case 6:
                    texttitle.setText("6、下面四种夜市小摊，最能吸引你注意力的是：");
                    test_w_btn_1.setText("卖日用品的小摊");
                    test_w_btn_2.setText("卖数码配件的小摊");
                    test_w_btn_3.setText("卖饰品的小摊");
                    break;
                case 7:
                    texttitle.setText("7、到异地出差，下面四件事，你对哪件事最感兴趣？");
                    test_w_btn_1.setText("为同事选手信");
                    test_w_btn_2.setText("在标志性景区拍照");
                    test_w_btn_3.setText("品尝异地小吃 ");
                    break;
                case 8:
                    texttitle.setText("8、你认为下面四种饮品中的哪一种最适合做生日聚会上的饮料？");
                    test_w_btn_1.setText("果汁");
                    test_w_btn_2.setText("啤酒");
                    test_w_btn_3.setText("可乐");
                    break;
                case 9:
                    texttitle.setText("9、出门旅行，你最可能选择下面四个行李箱中的哪一个？");
                    test_w_btn_1.setText("复古皮箱");
                    test_w_btn_2.setText("颜色鲜艳的卡通行李箱");
                    test_w_btn_3.setText("经典款纯色行李箱");
                    break;
                case 10:
                    texttitle.setText("10、同事为你扛了黑锅，你会选择下面四种方式中的哪一种来答谢对方？");
                    test_w_btn_1.setText("为对方送上一份小礼物");
                    test_w_btn_2.setText("在对方受到上司批评时，站出来为他说话");
                    test_w_btn_3.setText("替对方加班");
                    break;
                // This is the same hand-off as at the end of set 1, so the result screen is opened
                // the same way whichever set was answered.
                case 11:
                    Intent intent=new Intent(User_Test_two_Activity.this,User_Test_four_Activity.class);
                    startActivity(intent);
                    finish();
                    break;
            }

        }
        // Set 3 uses the same three frequency answers for every question, and they are written
        // again on each call, so only the title visibly changes from one question to the next.
        if(textstatic==3){
            Log.v("text", "3i   " + i);
            texttitlecontent.setText("EQ即情绪智商(Emotional Quotient),是用于预测一个人能否取得职业成功或生活成功的有效指标,反映个体的社会适应性。请测评你的EQ能力！");
            // Cases 1 to 10 map one-to-one onto the numbered titles, so the number in each title
            // always equals num.
            switch (i){
                case 1:
                    texttitle.setText("1、情绪起伏很大，不易了解？");
                    test_w_btn_1.setText("经常");
                    test_w_btn_2.setText("偶尔");
                    test_w_btn_3.setText("从不");
                    break;
                case 2:
                    texttitle.setText("2、表达情绪的方式通常是骂人，忍耐或委曲?");
                    test_w_btn_1.setText("经常");
                    test_w_btn_2.setText("偶尔");
                    test_w_btn_3.setText("从不");
                    break;
                case 3:
                    texttitle.setText("3、说不出自己令生气、高兴、伤心、或嫉妒的话或事？");
                    test_w_btn_1.setText("经常");
                    test_w_btn_2.setText("偶尔");
                    test_w_btn_3.setText("从不");
                    break;
                case 4:
                    texttitle.setText("4、不了解自己为什么会生气、高兴、伤心、嫉妒？");
                    test_w_btn_1.setText("经常");
                    test_w_btn_2.setText("偶尔");
                    test_w_btn_3.setText("从不");
                    break;
                case 5:
                    texttitle.setText("5、表情不开朗，很少展现笑容？");
                    test_w_btn_1.setText("经常");
                    test_w_btn_2.setText("偶尔");
                    test_w_btn_3.setText("从不");
                    break;
                case 6:
                    texttitle.setText("6、做事的态度拖拖拉拉，慢吞吞及被动？");
                    test_w_btn_1.setText("经常");
                    test_w_btn_2.setText("偶尔");
                    test_w_btn_3.setText("从不");
                    break;
                case 7:
                    texttitle.setText("7、一次想作很多事，因此显得不专心？");
                    test_w_btn_1.setText("经常");
                    test_w_btn_2.setText("偶尔");
                    test_w_btn_3.setText("从不");
                    break;
                case 8:
                    texttitle.setText("8、在意别人对自己的看法，生活较紧张，无法轻松自在？");
                    test_w_btn_1.setText("经常");
                    test_w_btn_2.setText("偶尔");
                    test_w_btn_3.setText("从不");
                    break;
                case 9:
                    texttitle.setText("9、对于自己的事，不能主动及负责任地完成？");
                    test_w_btn_1.setText("经常");
                    test_w_btn_2.setText("偶尔");
                    test_w_btn_3.setText("从不");
                    break;
                case 10:
                    texttitle.setText("10、被问到问题时常会用不知道、随便、不说话或是顾左右而言他？");
                    test_w_btn_1.setText("经常");
                    test_w_btn_2.setText("偶尔");
                    test_w_btn_3.setText("从不");
                    break;
                // This is the same end-of-quiz transition as the other sets. The question set is
                // not put into the intent, so the next screen cannot tell from it which set was
                // answered.
                case 11:
                    Intent intent=new Intent(User_Test_two_Activity.this,User_Test_four_Activity.class);
                    startActivity(intent);
                    finish();
                    break;
            }

        }
        // Set 4 also keeps three fixed labels across all ten questions, in this case answers on
        // how well the statement fits the user.
        if(textstatic==4){
            Log.v("text", "4i   " + i);
            texttitlecontent.setText("虽然说仅有事业心并不能够保证一定可以取得事业的成功，但没有事业心的人则绝对不可能有什么大的成就。每一个成功人士都有一颗很强的事业心，都希望自己成为一个优秀的、出类拔萃的人。");
            // As in the other sets, only indexes 1 to 11 match a case. Any larger value, reached
            // if a click lands before finish takes effect, leaves the views as they were.
            switch (i){
                case 1:
                    texttitle.setText("1、做一件事情，当结果与你的估计相符时，你就感到很满意；");
                    test_w_btn_1.setText("非常符合");
                    test_w_btn_2.setText("难以回答");
                    test_w_btn_3.setText("很不符合");
                    break;
                case 2:
                    texttitle.setText("2、通常，对所做的事，你要求达到的标准往往要高于一般人。");
                    test_w_btn_1.setText("非常符合");
                    test_w_btn_2.setText("难以回答");
                    test_w_btn_3.setText("很不符合");
                    break;
                case 3:
                    texttitle.setText("3、对感兴趣的事，你都能尽力而为；对不感兴趣的事，干好干坏无所谓。");
                    test_w_btn_1.setText("非常符合");
                    test_w_btn_2.setText("难以回答");
                    test_w_btn_3.setText("很不符合");
                    break;
                case 4:
                    texttitle.setText("4、你觉得，做出成就是人生最重要的、最幸福的事情，即使苦些也值行。");
                    test_w_btn_1.setText("非常符合");
                    test_w_btn_2.setText("难以回答");
                    test_w_btn_3.setText("很不符合");
                    break;
                case 5:
                    texttitle.setText("5、每做一事，你通常都从工作方法上入手。");
                    test_w_btn_1.setText("非常符合");
                    test_w_btn_2.setText("难以回答");
                    test_w_btn_3.setText("很不符合");
                    break;
                case 6:
                    texttitle.setText("6、你经常成功，失败很少，即使失败了，也会在别的方面寻找弥补。");
                    test_w_btn_1.setText("非常符合");
                    test_w_btn_2.setText("难以回答");
                    test_w_btn_3.setText("很不符合");
                    break;
                case 7:
                    texttitle.setText("7、好胜心强，从不服输。");
                    test_w_btn_1.setText("非常符合");
                    test_w_btn_2.setText("难以回答");
                    test_w_btn_3.setText("很不符合");
                    break;
                case 8:
                    texttitle.setText("8、如果有几件事，重要程度相同、难易不等，你会选：");
                    test_w_btn_1.setText("非常符合");
                    test_w_btn_2.setText("难以回答");
                    test_w_btn_3.setText("很不符合");
                    break;
                case 9:
                    texttitle.setText("9、如果人们做某种事，预先有标准的话，你会选：");
                    test_w_btn_1.setText("非常符合");
                    test_w_btn_2.setText("难以回答");
                    test_w_btn_3.setText("很不符合");
                    break;
                case 10:
                    texttitle.setText("10、你很想轰轰烈烈地做一番大事业。");
                    test_w_btn_1.setText("非常符合");
                    test_w_btn_2.setText("难以回答");
                    test_w_btn_3.setText("很不符合");
                    break;
                // This is the final hand-off for set 4, which starts the same activity as the
                // other three sets and then finishes this one.
                case 11:
                    Intent intent=new Intent(User_Test_two_Activity.this,User_Test_four_Activity.class);
                    startActivity(intent);
                    finish();
                    break;
            }

        }


    }
}
