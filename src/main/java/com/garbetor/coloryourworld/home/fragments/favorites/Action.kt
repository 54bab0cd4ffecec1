package com.garbetor.coloryourworld.home.fragments.favorites

// represents all the actions that can be performed on the favorites screen
sealed class Action
