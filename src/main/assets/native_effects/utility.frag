// Helpers shared by the pattern shaders.
float clamp01(float v) { return clamp(v, 0.0, 1.0); }
