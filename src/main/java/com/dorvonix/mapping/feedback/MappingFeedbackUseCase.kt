package com.dorvonix.mapping.feedback
