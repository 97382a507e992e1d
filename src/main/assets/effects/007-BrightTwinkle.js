// Twinkle: white sparks light up at fixed places over a dim blue and fade out.
var settings = [
    {paramName: "density", title: "Density", type: "slider", minValue: 1, maxValue: 10, defaultValue: 3}
];

function settingOf(list, name) {
    for (var i = 0; list && i < list.length; i++) {
        if (list[i].paramName == name) return list[i];
    }
    return null;
}

function createAnimation(list) {
    var density = settingOf(list, "density").defaultValue || 3;
    var count = 40;
    Animation.frameInterval = 0.05;
    var frames = [];
    for (var f = 0; f < count; f++) {
        var frame = new Frame();
        for (var i = 0; i < frame.colors.length; i++) {
            // Each LED has its own phase; it sparks when its phase comes round, if density allows.
            var phase = (i * 7 + f) % count;
            var spark = (i % (11 - density) == 0) ? Math.max(0, 1 - phase / 8) : 0;
            frame.colors[i] = new Color(spark, spark, 0.1 + 0.9 * spark, 0);
        }
        frames.push(frame);
    }
    return {frames: frames, title: "Twinkle", UUID: "84b2598b-2693-4b9f-aeea-deec1e963f45", presetID: 0,
        loopingStyle: 0, isLayoutIndependent: true};
}
