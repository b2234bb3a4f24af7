package com.cyvelix.legend.ms;
