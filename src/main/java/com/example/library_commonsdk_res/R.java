package com.example.library_commonsdk_res;

public final class R {
    public static final class drawable {
        public static final int kkk_board_btn_selector=0x7f02000f;
        public static final int kkk_board_cancelbtn_selector=0x7f020010;
        public static final int kkk_board_close_btn_n=0x7f020011;
        public static final int kkk_board_close_btn_p=0x7f020012;
        public static final int kkk_board_line=0x7f020013;
        public static final int kkk_board_ok_btn_n=0x7f020014;
        public static final int kkk_board_ok_btn_p=0x7f020015;
        public static final int kkk_board_post_bg=0x7f020016;
        public static final int kkk_board_post_contant_bg=0x7f020017;
        public static final int kkk_board_post_title=0x7f020018;
        public static final int kkk_common_header_close=0x7f02001f;
        public static final int kkk_common_icon_back=0x7f020020;
        public static final int kkk_qq_off=0x7f02009f;
        public static final int kkk_qq_on=0x7f0200a0;
        public static final int kkk_qqlogin_btn_selector=0x7f0200a1;
        public static final int kkk_wechat_off=0x7f0200b6;
        public static final int kkk_wechat_on=0x7f0200b7;
        public static final int kkk_wxlogin_btn_selector=0x7f0200b8;
    }

    public static final class id {
        public static final int kkk_close=0x7f0a0002;
        public static final int kkk_qqlogin_btn=0x7f0a00db;
        public static final int kkk_webview_back=0x7f0a0039;
        public static final int kkk_webview_title=0x7f0a003a;
        public static final int kkk_wxlogin_btn=0x7f0a00dc;
        public static final int webview=0x7f0a003b;
    }

    public static final class layout {
        public static final int kkk_common_webview_page=0x7f03000a;
        public static final int kkk_qqgame_login=0x7f03002f;
    }
}
