// Glow: every LED breathes from the palette's first colour to its last and back.
var settings = [
    {paramName: "colors", title: "Colours", type: "color-well", defaultValue: 0, options: [["#FF6000", "#FFC040"]]},
    {paramName: "speed", title: "Speed", type: "slider", minValue: 1, maxValue: 10, defaultValue: 5}
];

function settingOf(list, name) {
    for (var i = 0; list && i < list.length; i++) {
        if (list[i].paramName == name) return list[i];
    }
    return null;
}

function rgbOf(hex) {
    var v = parseInt(String(hex).replace("#", ""), 16);
    return [((v >> 16) & 255) / 255, ((v >> 8) & 255) / 255, (v & 255) / 255];
}

function createAnimation(list) {
    var palette = settingOf(list, "colors").options[0];
    var speed = settingOf(list, "speed").defaultValue || 5;
    var from = rgbOf(palette[0]);
    var to = rgbOf(palette[palette.length - 1]);
    var count = 50;
    Animation.frameInterval = 0.4 / speed;
    var frames = [];
    for (var f = 0; f < count; f++) {
        var t = (1 - Math.cos(2 * Math.PI * f / count)) / 2;
        var frame = new Frame();
        for (var i = 0; i < frame.colors.length; i++) {
            frame.colors[i] = new Color(from[0] + (to[0] - from[0]) * t, from[1] + (to[1] - from[1]) * t,
                from[2] + (to[2] - from[2]) * t, 0);
        }
        frames.push(frame);
    }
    return {frames: frames, title: "Glow", UUID: "9d124429-4b51-45cc-98a9-550750382f08", presetID: 0,
        loopingStyle: 0, isLayoutIndependent: true};
}
