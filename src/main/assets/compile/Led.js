// The LED at index in strip order, with its layout position (x, y, z).
function Led(index) {
    var led = Strip.ledAtIndex(index);
    this.index = index;
    this.x = led.x;
    this.y = led.y;
    this.z = led.z;
}
