/*
 * Backs the dialing code list. Each row shows a name and a code, and a section header letter
 * appears on the first row of each run of equal index letters. The constructor precomputes where
 * each run starts, so the side letter bar can jump there through getPositionForLetter. This
 * assumes rows with the same index are adjacent in the list.
 */
package com.garritro.biz.registerlogin;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.util.Util;

import java.util.HashMap;
import java.util.List;

public class PhoneCodeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<PhoneCodeInfo> phoneCodes;
    /**
     * Index letter at the start of each run, and null on the other rows.
     */
    private String[] sectionLetters;
    private HashMap<String, Integer> letterPositions;

    public PhoneCodeAdapter(Context context, List<PhoneCodeInfo> phoneCodes) {

        this.context = context;
        this.phoneCodes = phoneCodes;
        this.inflater = LayoutInflater.from(this.context);
        if (Util.getCount(phoneCodes) > 0) {
            int count = phoneCodes.size();
            letterPositions = new HashMap<>();
            sectionLetters = new String[count];
            // A row starts a section when its index differs from the previous row's; the first row
            // compares against an empty string. For indexes A, A, B the map becomes A to 0 and B
            // to 2. If a letter reappears after another run, the later start overwrites the
            // earlier one.
            for (int i = 0; i < phoneCodes.size(); i++) {
                String currentStr = phoneCodes.get(i).getIndex();
                String previewStr = (i >= 1) ? phoneCodes.get(i - 1).getIndex() : "";
                if (!TextUtils.equals(currentStr, previewStr)) {
                    letterPositions.put(currentStr, i);
                    sectionLetters[i] = currentStr;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return Util.getCount(phoneCodes) > 0 ? phoneCodes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Row taps in BasePhoneCodeActivity read its own list by position, so these return null
        // and 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CodeViewHolder codeViewHolder;
        // Recycled rows reuse the holder stored in the view tag, avoiding repeated findViewById
        // calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.phone_code_item, null);
            codeViewHolder = new CodeViewHolder();
            codeViewHolder.nameView = (TextView) convertView.findViewById(R.id.name_view);
            codeViewHolder.codeView = (TextView) convertView.findViewById(R.id.code_view);
            codeViewHolder.letterView = (TextView) convertView.findViewById(R.id.letter_view);
            convertView.setTag(codeViewHolder);
        } else {
            codeViewHolder = (CodeViewHolder) convertView.getTag();
        }

        PhoneCodeInfo currentCode = phoneCodes.get(position);
        codeViewHolder.nameView.setText(currentCode.getName());
        codeViewHolder.codeView.setText(currentCode.getCode());
        String preCode = "";
        if (position >= 1) {
            preCode = phoneCodes.get(position - 1).getIndex();
        }
        // Uses the same section test as the constructor. The header must be hidden explicitly
        // because a recycled row may have had it visible.
        if (!TextUtils.equals(currentCode.getIndex(), preCode)) {
            codeViewHolder.letterView.setVisibility(View.VISIBLE);
            codeViewHolder.letterView.setText(currentCode.getIndex());
        } else {
            codeViewHolder.letterView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Returns the first row of the letter's section, or -1 when no row starts a section with that
     * index.
     */
    public int getPositionForLetter(String letter) {
        Integer position = letterPositions.get(letter);
        if (position == null) {
            return -1;
        }
        return position;
    }

    public static class CodeViewHolder {
        TextView nameView;
        TextView codeView;
        TextView letterView;
    }
}
