/*
 * Adapts frequent keywords into ranked ListView rows, each showing its rank from 1 and its
 * keyword. The first three positions get their own badge backgrounds with white text, and later
 * ones a grey badge with dark text. Tapping a row passes its non-empty keyword to the
 * WordClickListener, and rows are recycled through a ViewHolder kept in the view tag.
 */
package com.quadatra.getfun.module.discover.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.jsonbean.JSONFrequentKeyword;

import java.util.List;

public class SearchWordRankAdapter extends BaseAdapter {
    /**
     * Held as given and read on every call, so it must be non-null; changes to it show after the
     * owner notifies the adapter.
     */
    private List<JSONFrequentKeyword.FrequentKeywordData> keywords;
    private WordClickListener listener;

    public SearchWordRankAdapter(List<JSONFrequentKeyword.FrequentKeywordData> keywords, WordClickListener listener) {
        this.keywords = keywords;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder holder;
        if(convertView == null){
            convertView = ViewGroup.inflate(context, R.layout.adapter_search_word_rank, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Each branch sets both background and text color, so a recycled row from the top three
        // does not keep its badge. Position 0 shows "1" with the first badge, and position 4 shows
        // "5" in grey.
        if(position == 0){
            holder.rank.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_rank_first));
            holder.rank.setTextColor(context.getResources().getColor(R.color.color_6_white));
        }else if(position == 1){
            holder.rank.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_rank_second));
            holder.rank.setTextColor(context.getResources().getColor(R.color.color_6_white));
        }else if(position ==2){
            holder.rank.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_rank_third));
            holder.rank.setTextColor(context.getResources().getColor(R.color.color_6_white));
        }else{
            holder.rank.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_rank_grey_background));
            holder.rank.setTextColor(context.getResources().getColor(R.color.color_1_dark_black));
        }
        holder.rank.setText(String.valueOf(position + 1));
        final String keyword = keywords.get(position).getKeyword();
        holder.word.setText(keyword);
        // The listener is replaced on each bind, so a recycled row reports its current keyword. An
        // empty keyword ignores the tap, and listener must be non-null for a non-empty one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(keyword)) {
                    listener.onWordClick(keyword);
                }
            }
        });


        return convertView;
    }

    public interface WordClickListener {
        void onWordClick(String word);
    }

    /**
     * Fields are filled by the generated binder, which fails if either view is missing from the
     * row layout.
     */
    class ViewHolder {

        @BindView(R.id.tv_rank)
        TextView rank;
        @BindView(R.id.tv_word)
        TextView word;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
