/*
 * Fixed three-row result list view. init inflates its layout into this RelativeLayout and keeps
 * the container, icon and text of each row in fields, in matching first, second, third order. No
 * content, listeners or visibility are set here, so the rows show whatever the layout defines.
 */
package pro.fast.booster.fragment.mainhead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.fast.booster.R;

public class CheckResultListView extends RelativeLayout {


    private RelativeLayout firstItemLayout;
    private RelativeLayout secondItemLayout;
    private RelativeLayout thirdItemLayout;
    private ImageView firstIcon;
    private ImageView secondIcon;
    private ImageView thirdIcon;
    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;

    public CheckResultListView(Context context) {
        super(context);
        init(null, 0);
    }

    public CheckResultListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CheckResultListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * All three constructors end here, so a view made in code and one inflated from XML get the
     * same rows.
     */
    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_fragment_main_check_result_list, this);

        // Each id must refer to a view of the cast type in the layout, or construction throws
        // ClassCastException.
        firstItemLayout = (RelativeLayout) findViewById(R.id.fragment_main_head_check_result_list_layout1);
        secondItemLayout =(RelativeLayout) findViewById(R.id.fragment_main_head_check_result_list_layout2);
        thirdItemLayout = (RelativeLayout) findViewById(R.id.fragment_main_head_check_result_list_layout3);

        // Icons and texts follow the same numbering as the row containers.
        firstIcon= (ImageView) findViewById(R.id.fragment_main_head_check_result_list_imageview1);
        secondIcon= (ImageView) findViewById(R.id.fragment_main_head_check_result_list_imageview2);
        thirdIcon= (ImageView) findViewById(R.id.fragment_main_head_check_result_list_imageview3);
        firstText= (TextView) findViewById(R.id.fragment_main_head_check_result_list_textview1);
        secondText=(TextView) findViewById(R.id.fragment_main_head_check_result_list_textview2);
        thirdText= (TextView) findViewById(R.id.fragment_main_head_check_result_list_textview3);

    }
}
