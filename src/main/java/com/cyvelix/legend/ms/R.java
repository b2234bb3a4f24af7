package com.cyvelix.legend.ms;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int dialog_bg=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }
    public static final class id {
        public static final int AdLinearLayout=0x7f050005;
        public static final int FrameLayout1=0x7f050003;
        public static final int content=0x7f050001;
        public static final int rendersurfaceview=0x7f050004;
        public static final int text=0x7f050002;
        public static final int title=0x7f050000;
        public static final int webview=0x7f050006;
    }
    public static final class layout {
        public static final int feedback_dialog=0x7f030000;
        public static final int feedback_listview=0x7f030001;
        public static final int main=0x7f030002;
        public static final int web=0x7f030003;
    }
    public static final class string {
        public static final int about=0x7f040042;
        public static final int about_game_info=0x7f040060;
        public static final int add_us_failed_by_sina=0x7f04005d;
        public static final int add_us_failed_by_tencent=0x7f04005f;
        public static final int add_us_success_by_sina=0x7f04005c;
        public static final int add_us_success_by_tencent=0x7f04005e;
        public static final int another_10_bubbles=0x7f040038;
        public static final int another_3_energy=0x7f040039;
        public static final int app_name=0x7f040000;
        public static final int back_to_map=0x7f040040;
        public static final int bank_shot_guide=0x7f04001d;
        public static final int be_away_from_trap=0x7f04003b;
        public static final int be_caught=0x7f04003a;
        public static final int bubble_left_warning=0x7f040007;
        public static final int buy_full_energy=0x7f040015;
        public static final int buy_money_by_free=0x7f040034;
        public static final int buy_money_by_rmb=0x7f040033;
        public static final int buy_success=0x7f040001;
        public static final int cancel=0x7f040053;
        public static final int coconut_guide=0x7f04001e;
        public static final int confirm_back_to_map=0x7f04004a;
        public static final int cost_energy_level_guide=0x7f040027;
        public static final int energy_too_less=0x7f040056;
        public static final int extended_aim=0x7f04002c;
        public static final int feedback=0x7f040046;
        public static final int feedback_cannot_empty=0x7f040050;
        public static final int feedback_prize_gold=0x7f040051;
        public static final int feedback_title=0x7f040052;
        public static final int fire_bubble_guide=0x7f04001f;
        public static final int first_shot=0x7f040029;
        public static final int free=0x7f040032;
        public static final int fruit_guide=0x7f040020;
        public static final int full_energy=0x7f040005;
        public static final int get_back_to_game=0x7f040006;
        public static final int get_money=0x7f040044;
        public static final int get_money_for_free=0x7f040043;
        public static final int go_on=0x7f040049;
        public static final int go_to_amazon_error=0x7f04004f;
        public static final int gold_not_enough=0x7f040002;
        public static final int good_game=0x7f040059;
        public static final int hive_guide=0x7f040022;
        public static final int instant_fire=0x7f04002e;
        public static final int internet_error=0x7f04005b;
        public static final int level_too_hard=0x7f040055;
        public static final int mail_content=0x7f040036;
        public static final int mail_title=0x7f040035;
        public static final int money_not_enough=0x7f040003;
        public static final int more_game=0x7f04004d;
        public static final int music=0x7f04003d;
        public static final int no=0x7f04004c;
        public static final int not_enough_energy=0x7f040016;
        public static final int not_enough_money=0x7f040017;
        public static final int ok=0x7f040045;
        public static final int open_energy_increase_by_add_energy=0x7f040018;
        public static final int open_energy_increase_by_play=0x7f040019;
        public static final int other_feedback=0x7f04005a;
        public static final int out_of_bubbles=0x7f040037;
        public static final int play=0x7f040047;
        public static final int prize_with_bubble=0x7f040030;
        public static final int prize_without_bubble=0x7f040031;
        public static final int quit=0x7f04003f;
        public static final int rate_game=0x7f04004e;
        public static final int second_shot=0x7f04002a;
        public static final int send_weibo_failed=0x7f04000b;
        public static final int send_weibo_success=0x7f040008;
        public static final int send_weibo_success_get_energy=0x7f04000a;
        public static final int send_weibo_success_get_money=0x7f040009;
        public static final int shop_guide=0x7f040021;
        public static final int sina_weibo_text_1=0x7f04000d;
        public static final int sina_weibo_text_unlock_big_level_2=0x7f04000e;
        public static final int sina_weibo_text_unlock_big_level_3=0x7f04000f;
        public static final int sina_weibo_text_unlock_big_level_4=0x7f040010;
        public static final int sound=0x7f04003e;
        public static final int spawner_guide=0x7f040023;
        public static final int speed_slot=0x7f04002f;
        public static final int spin_guide=0x7f040026;
        public static final int spin_swap=0x7f040028;
        public static final int steel_bubble_guide=0x7f040024;
        public static final int story=0x7f040041;
        public static final int submit=0x7f040054;
        public static final int swap_bubble_guide=0x7f040025;
        public static final int tencent_weibo_text_1=0x7f040011;
        public static final int tencent_weibo_text_unlock_big_level_2=0x7f040012;
        public static final int tencent_weibo_text_unlock_big_level_3=0x7f040013;
        public static final int tencent_weibo_text_unlock_big_level_4=0x7f040014;
        public static final int third_shot=0x7f04002b;
        public static final int too_slack=0x7f040057;
        public static final int too_unstable=0x7f040058;
        public static final int try_again=0x7f040048;
        public static final int undo=0x7f04002d;
        public static final int undo_failed=0x7f040004;
        public static final int unlock=0x7f04003c;
        public static final int unlock_first_big_level=0x7f04001a;
        public static final int unlock_second_big_level=0x7f04001b;
        public static final int unlock_third_big_level=0x7f04001c;
        public static final int weibo_share=0x7f04000c;
        public static final int yes=0x7f04004b;
    }
}
