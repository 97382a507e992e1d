// The colour of one LED as createAnimation hands it back: channels r, g, b and white from 0 to 1
// (AnimationHelper scales each by 255; white is read for RGBW strips).
function Color(r, g, b, white) {
    this.r = r || 0;
    this.g = g || 0;
    this.b = b || 0;
    this.white = white || 0;
}
