// Stand-in for Minecraft's Prediction: whether the client predicts an action.
package net.minecraft.util;

public enum Prediction { SERVER_ONLY }
