// Stand-in for IndexableRecyclerView (not served): a small working replacement with the members this app calls.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A list grouped under letter titles: each item of the adapter is filed under the first letter of
 * its name's pinyin ("#" when that is not a letter), the groups in A-Z order. The letters down the
 * right side jump to their group and show the letter in the overlay while touched.
 */
public class IndexableLayout extends FrameLayout {
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;
    /** Place names whose first character is read otherwise than its most common reading. */
    private static final String[][] PLACE_READINGS = {
            {"重", "CHONG"}, {"长", "CHANG"}, {"厦", "XIA"}, {"蚌", "BENG"}, {"六", "LU"}
    };

    private final RecyclerView mRecy;
    private final LinearLayout mIndexBar;
    private final TextView mOverlay;
    private final List<Row> mRows = new ArrayList<>();
    private final List<String> mLetters = new ArrayList<>();
    private IndexableAdapter<IndexableEntity> mAdapter;
    private int mCompareMode;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecy = new RecyclerView(context);
        mRecy.setLayoutManager(new LinearLayoutManager(context));
        mRecy.setAdapter(new RowAdapter());
        addView(mRecy, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIndexBar = new LinearLayout(context);
        mIndexBar.setOrientation(LinearLayout.VERTICAL);
        mIndexBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onIndexTouch(event);
                return true;
            }
        });
        addView(mIndexBar, new LayoutParams(dp(24), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));

        mOverlay = new TextView(context);
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setTextSize(36);
        mOverlay.setGravity(Gravity.CENTER);
        mOverlay.setVisibility(GONE);
        addView(mOverlay, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
        setOverlayStyle_Center();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecy.setLayoutManager(layoutManager);
    }

    @SuppressWarnings("unchecked")
    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = (IndexableAdapter<IndexableEntity>) adapter;
        adapter.setLayout(this);
        onDatasChanged();
    }

    /**
     * The touched letter shows in a grey square in the middle.
     */
    public void setOverlayStyle_Center() {
        mOverlay.setBackgroundColor(0xAA333333);
        LayoutParams params = (LayoutParams) mOverlay.getLayoutParams();
        params.gravity = Gravity.CENTER;
        params.rightMargin = 0;
        mOverlay.setLayoutParams(params);
    }

    /**
     * The touched letter shows in a square of this colour beside the letters.
     */
    public void setOverlayStyle_MaterialDesign(int color) {
        mOverlay.setBackgroundColor(color);
        LayoutParams params = (LayoutParams) mOverlay.getLayoutParams();
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        params.rightMargin = dp(32);
        mOverlay.setLayoutParams(params);
    }

    /**
     * 0: items of a letter keep the order they were given in; any other mode sorts them by their
     * whole pinyin.
     */
    public void setCompareMode(int mode) {
        mCompareMode = mode;
        onDatasChanged();
    }

    /**
     * Every item's name is turned into pinyin and the rows rebuilt on the calling thread before
     * this returns, whereas IndexableRecyclerView does this work on a background thread and posts
     * the result.
     */
    void onDatasChanged() {
        mRows.clear();
        mLetters.clear();
        if (mAdapter != null) {
            List<IndexableEntity> datas = mAdapter.getDatas();
            List<Row> items = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                IndexableEntity entity = datas.get(i);
                String pinyin = toPinyin(entity.getFieldIndexBy());
                entity.setFieldPinyinIndexBy(pinyin);
                char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
                String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
                items.add(new Row(letter, pinyin, entity, i));
            }
            Collections.sort(items, new Comparator<Row>() {
                @Override
                public int compare(Row a, Row b) {
                    int byLetter = letterOrder(a.title) - letterOrder(b.title);
                    if (byLetter != 0 || mCompareMode == 0) {
                        return byLetter;
                    }
                    return a.pinyin.compareTo(b.pinyin);
                }
            });
            for (Row item : items) {
                if (!mLetters.contains(item.title)) {
                    mLetters.add(item.title);
                    mRows.add(new Row(item.title, null, null, -1));
                }
                mRows.add(item);
            }
        }
        mIndexBar.removeAllViews();
        for (String letter : mLetters) {
            TextView textView = new TextView(getContext());
            textView.setText(letter);
            textView.setGravity(Gravity.CENTER);
            mIndexBar.addView(textView);
        }
        mRecy.getAdapter().notifyDataSetChanged();
    }

    private static int letterOrder(String letter) {
        return "#".equals(letter) ? 'Z' + 1 : letter.charAt(0);
    }

    private static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        text = text.trim();
        for (String[] reading : PLACE_READINGS) {
            if (text.startsWith(reading[0])) {
                builder.append(reading[1]);
                text = text.substring(1);
                break;
            }
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        for (char c : text.toCharArray()) {
            String[] pinyins;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                throw new RuntimeException(e);
            }
            builder.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : String.valueOf(Character.toUpperCase(c)));
        }
        return builder.toString();
    }

    private void onIndexTouch(MotionEvent event) {
        int count = mLetters.size();
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL
                || count == 0) {
            mOverlay.setVisibility(GONE);
            return;
        }
        int index = (int) (event.getY() / mIndexBar.getHeight() * count);
        index = Math.max(0, Math.min(count - 1, index));
        String letter = mLetters.get(index);
        mOverlay.setText(letter);
        mOverlay.setVisibility(VISIBLE);
        for (int i = 0; i < mRows.size(); i++) {
            if (mRows.get(i).entity == null && letter.equals(mRows.get(i).title)) {
                RecyclerView.LayoutManager layoutManager = mRecy.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(i, 0);
                } else {
                    mRecy.scrollToPosition(i);
                }
                break;
            }
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** A title row (entity null) or a content row. */
    private static class Row {
        final String title;
        final String pinyin;
        final IndexableEntity entity;
        final int originalPosition;

        Row(String title, String pinyin, IndexableEntity entity, int originalPosition) {
            this.title = title;
            this.pinyin = pinyin;
            this.entity = entity;
            this.originalPosition = originalPosition;
        }
    }

    /**
     * Title rows here scroll away with the list; no title stays pinned at the top, unlike the
     * sticky title that IndexableRecyclerView shows by default.
     */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).entity == null ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = mAdapter.onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    IndexableAdapter.OnItemContentClickListener<IndexableEntity> listener =
                            mAdapter.getOnItemContentClickListener();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        Row row = mRows.get(position);
                        listener.onItemClick(v, row.originalPosition, position, row.entity);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = mRows.get(position);
            if (row.entity == null) {
                mAdapter.onBindTitleViewHolder(holder, row.title);
            } else {
                mAdapter.onBindContentViewHolder(holder, row.entity);
            }
        }
    }
}
