package com.lz.ad.expand;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int bubbleColor = 2130903184;
        public static int bubbleRadius = 2130903185;
        public static int bubbleRuleColor = 2130903186;
        public static int bubbleRuleRadius = 2130903187;
        public static int bubbleRuleWidth = 2130903188;
        public static int horizontalColor = 2130903624;
        public static int limitCircleWidth = 2130903785;
        public static int limitColor = 2130903786;
        public static int limitRadius = 2130903787;

        private attr() {
        }
    }

    public static final class color {
        public static int exp_avatar_bg_color = 2131034238;
        public static int exp_bottom_line_color = 2131034239;
        public static int exp_default_bg_color = 2131034240;
        public static int exp_dialog_annular_color = 2131034241;
        public static int exp_dialog_bg_color = 2131034242;
        public static int exp_error_color = 2131034243;
        public static int exp_first_text_color = 2131034244;
        public static int exp_main_color = 2131034245;
        public static int exp_minor_text_color = 2131034246;
        public static int exp_second_text_color = 2131034247;
        public static int exp_success_color = 2131034248;
        public static int exp_super_text_color = 2131034249;
        public static int exp_three_text_color = 2131034250;
        public static int exp_warning_color = 2131034251;

        private color() {
        }
    }

    public static final class drawable {
        public static int exp_ic_close_24 = 2131165978;
        public static int exp_loading_spinner = 2131165979;
        public static int exp_shape_main_r10 = 2131165980;
        public static int exp_shape_white_r10 = 2131165981;
        public static int exp_shape_white_r22 = 2131165982;
        public static int exp_shape_white_r4 = 2131165983;
        public static int exp_shape_white_top_r16 = 2131165984;

        private drawable() {
        }
    }

    public static final class id {
        public static int background = 2131230817;
        public static int container = 2131230904;
        public static int details_label = 2131230937;
        public static int label = 2131231119;

        private id() {
        }
    }

    public static final class layout {
        public static int exp_dialog_progress = 2131427405;

        private layout() {
        }
    }

    public static final class string {
        public static int exp_cancel = 2131820656;
        public static int exp_confirm = 2131820657;
        public static int exp_default_description = 2131820658;
        public static int exp_loading = 2131820659;
        public static int exp_progress_percentage = 2131820660;
        public static int exp_tips = 2131820661;
        public static int exp_warn = 2131820662;

        private string() {
        }
    }

    public static final class styleable {
        public static int[] LevelView = {2130903184, 2130903185, 2130903186, 2130903187, 2130903188, 2130903624, 2130903785, 2130903786, 2130903787};
        public static int LevelView_bubbleColor = 0;
        public static int LevelView_bubbleRadius = 1;
        public static int LevelView_bubbleRuleColor = 2;
        public static int LevelView_bubbleRuleRadius = 3;
        public static int LevelView_bubbleRuleWidth = 4;
        public static int LevelView_horizontalColor = 5;
        public static int LevelView_limitCircleWidth = 6;
        public static int LevelView_limitColor = 7;
        public static int LevelView_limitRadius = 8;

        private styleable() {
        }
    }
}
