// Rainbow: the colour wheel sweeps across the layout from left to right.
var settings = [
    {paramName: "width", title: "Width", type: "slider", minValue: 1, maxValue: 4, defaultValue: 1}
];

function settingOf(list, name) {
    for (var i = 0; list && i < list.length; i++) {
        if (list[i].paramName == name) return list[i];
    }
    return null;
}

// Hue 0..1 at full saturation and value.
function hueColor(h) {
    var k = function (n) { return (n + h * 6) % 6; };
    var f = function (n) { return 1 - Math.max(0, Math.min(k(n), 4 - k(n), 1)); };
    return new Color(f(5), f(3), f(1), 0);
}

function createAnimation(list) {
    var width = settingOf(list, "width").defaultValue || 1;
    var count = 60;
    Animation.frameInterval = 0.04;
    var minX = 1e9, maxX = -1e9;
    for (var i = 0; i < Strip.ledCount; i++) {
        var led = new Led(i);
        minX = Math.min(minX, led.x);
        maxX = Math.max(maxX, led.x);
    }
    var span = maxX > minX ? maxX - minX : 1;
    var frames = [];
    for (var f = 0; f < count; f++) {
        var frame = new Frame();
        for (var j = 0; j < frame.colors.length; j++) {
            var position = (new Led(j).x - minX) / span / width;
            frame.colors[j] = hueColor((position + f / count) % 1);
        }
        frames.push(frame);
    }
    return {frames: frames, title: "Rainbow", UUID: "cfb632ee-9215-44b2-a64e-215a71d71657", presetID: 0,
        loopingStyle: 0, isLayoutIndependent: false};
}
