package me.dm7.barcodescanner.zxing;

public final class R {

    public static final class attr {
        public static final int shouldScaleToFill = 2130969120;

        private attr() {
        }
    }

    public static final class color {
        public static final int viewfinder_border = 2131099960;
        public static final int viewfinder_laser = 2131099961;
        public static final int viewfinder_mask = 2131099962;

        private color() {
        }
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131361811;
        public static final int viewfinder_border_width = 2131361812;

        private integer() {
        }
    }

    public static final class styleable {
        public static final int[] BarcodeScannerView = {2130969120};
        public static final int BarcodeScannerView_shouldScaleToFill = 0;

        private styleable() {
        }
    }

    private R() {
    }
}
