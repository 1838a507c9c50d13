package com.prirovik.music.adapter.music;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class CopyClickListener implements View.OnClickListener {

    final MusicViewHolder holder;

    final Context context;

    CopyClickListener(MusicViewHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Joins name, author and URL text with newlines; views showing A, B and C give "A\nB\nC".
        String copyright = holder.copyrightNameView.getText().toString()
                + "\n"
                + holder.copyrightAuthorView.getText().toString()
                + "\n"
                + holder.copyrightUrlView.getText().toString();
        // 复制到剪贴板
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("label", copyright));
        // The toast text starts with a newline, so the copied lines appear below an empty first
        // line.
        Toast.makeText(context, "\n" + copyright, Toast.LENGTH_SHORT).show();
    }

}
