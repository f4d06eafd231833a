/*
 * Shows a five-star rating whose stars pass their zero-based index to the public setRating when
 * tapped, and getStars returns whatever value was last passed. setRating stores that value and
 * redraws the stars according to type. init inflates the layout, registers this view as each
 * star's click listener and calls setRating(5).
 */
package com.qualetix.zxsj.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualetix.zxsj.zxsj.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MyRatingBarSmall extends LinearLayout implements View.OnClickListener {
    private ImageView mIv1;
    private ImageView mIv2;
    private ImageView mIv3;
    private ImageView mIv4;
    private ImageView mIv5;


    /**
     * Starts at 5, becomes 0 to 4 after a tap, and can hold any int passed to setRating.
     */
    int stars = 5;

    public int getStars() {
        return stars;
    }

    List<ImageView> imageViewList = new ArrayList<>();

    /**
     * Takes effect at the next setRating call, so calling setRating after setType redraws the
     * stars at once.
     */
    public void setType(int type) {
        this.type = type;
    }

    int type = 0;
    /**
     * On and off images by star position, read with the same index as imageViewList.
     */
    int[] starsOn = {
            R.mipmap.star1on,
            R.mipmap.star2on,
            R.mipmap.star3on,
            R.mipmap.star4on,
            R.mipmap.star5on
    };

    int[] starsOff = {
            R.mipmap.star1off,
            R.mipmap.star2off,
            R.mipmap.star3off,
            R.mipmap.star4off,
            R.mipmap.star5off
    };

    public MyRatingBarSmall(Context context) {
        super(context);
        init();
    }

    public MyRatingBarSmall(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyRatingBarSmall(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MyRatingBarSmall(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        // This layout must supply ImageViews with ids iv1 to iv5 for initView.
        LayoutInflater.from(getContext()).inflate(R.layout.view_my_ratingbar_samll, this);
        initView();
    }

    private void initView() {
        mIv1 = findViewById(R.id.iv1);
        mIv2 = findViewById(R.id.iv2);
        mIv3 = findViewById(R.id.iv3);
        mIv4 = findViewById(R.id.iv4);
        mIv5 = findViewById(R.id.iv5);
        mIv1.setOnClickListener(this);
        mIv2.setOnClickListener(this);
        mIv3.setOnClickListener(this);
        mIv4.setOnClickListener(this);
        mIv5.setOnClickListener(this);

        imageViewList.add(mIv1);
        imageViewList.add(mIv2);
        imageViewList.add(mIv3);
        imageViewList.add(mIv4);
        imageViewList.add(mIv5);

        // 5 is above the last index 4, so with type 0 no star is hidden, and getStars reads 5
        // until the first tap.
        setRating(5);

    }

    /**
     * Values of 4 or more light all five stars and negative values light none: with type 0, i = -1
     * makes every star invisible, and with another type every star keeps its off image.
     */
    public void setRating(int i) {
        stars = i;
        if (type == 0) {
            for (int j = 0; j < imageViewList.size(); j++) {
                //初始化
                Glide.with(this).load(starsOn[j]).into(imageViewList.get(j));
                //设置星星的个数

                if (j > i) {
                    imageViewList.get(j).setVisibility(INVISIBLE);
                } else {
                    imageViewList.get(j).setVisibility(VISIBLE);
                }
            }

        } else {
            for (int j = 0; j < imageViewList.size(); j++) {
                //初始化
                Glide.with(this).load(starsOff[j]).into(imageViewList.get(j));
                //设置星星的个数
                if (j <= i) {
                    Glide.with(this).load(starsOn[j]).into(imageViewList.get(j));
                }
            }

        }


    }

    @Override
    public void onClick(View v) {
        // A tap on the first star gives 0, so getStars then reads 0; a tap on star five gives 4.
        switch (v.getId()) {
            case R.id.iv1:

                setRating(0);

                break;
            case R.id.iv2:

                setRating(1);
                break;
            case R.id.iv3:

                setRating(2);

                break;
            case R.id.iv4:

                setRating(3);

                break;
            case R.id.iv5:

                setRating(4);

                break;
            default:
                break;
        }
    }
}
