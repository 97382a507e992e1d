// One frame of an animation: a Color per LED, in strip order (Strip.ledCount when no count is given).
function Frame(ledCount) {
    var count = ledCount === undefined ? Strip.ledCount : ledCount;
    this.colors = [];
    for (var i = 0; i < count; i++) {
        this.colors.push(new Color(0, 0, 0, 0));
    }
}
